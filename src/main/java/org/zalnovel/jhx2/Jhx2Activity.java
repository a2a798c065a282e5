package org.zalnovel.jhx2;

import android.app.Activity;
import android.os.Bundle;

import com.nd.complatform.lib.NDCommplatformLib;
import com.nd.complatform.mng.ND91Mgr;

/**
 * The launcher activity: hands itself to both bridges and starts the platform.
 */
public class Jhx2Activity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ND91Mgr.setCurrentActivity(this);
		NDCommplatformLib.setCurrentActivity(this);
		ND91Mgr.init();
	}
}
