// Stand-in for the game's native library: records each native callback of ND91Mgr instead of running it.
package com.nd.complatform.mng;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(ND91Mgr.class)
public class ShadowND91Mgr {
	/** One line per call: the method's name and its arguments, separated by spaces. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	protected static void updataHead(int id, String strpath, int type) {
		calls.add("updataHead " + id + " " + strpath + " " + type);
	}

	@Implementation
	protected static void onLogin(String strUin, String SID, String strNickName) {
		calls.add("onLogin " + strUin + " " + SID + " " + strNickName);
	}

	@Implementation
	protected static void onExit() {
		calls.add("onExit");
	}

	@Implementation
	protected static void onPay(String orderSerial, String productID, int status) {
		calls.add("onPay " + orderSerial + " " + productID + " " + status);
	}
}
