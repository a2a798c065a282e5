// Stand-in for the game's native library: records each native callback of NDCommplatformLib instead of running it.
package com.nd.complatform.lib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(NDCommplatformLib.class)
public class ShadowNDCommplatformLib {
	/** One line per call: the method's name and its arguments, separated by spaces. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	protected static void onLogin(int bResult) {
		calls.add("onLogin " + bResult);
	}

	@Implementation
	protected static void onPay(String sSerial, String productId, int bResult) {
		calls.add("onPay " + sSerial + " " + productId + " " + bResult);
	}

	@Implementation
	protected static void onEnter(int bResult) {
		calls.add("onEnter " + bResult);
	}
}
