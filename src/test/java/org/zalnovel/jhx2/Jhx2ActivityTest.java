/*
 * Launch helpers shared by the Robolectric tests, plus a test of what the launcher does at start.
 * Singleton and static state outlive each test, so start clears that state before building the
 * activity. Tests that need the startup update check answered use startAndIdle.
 */
package org.zalnovel.jhx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;

import com.nd.commplatform.NdCommplatform;
import com.nd.complatform.lib.NDCommplatformLib;
import com.nd.complatform.lib.ShadowNDCommplatformLib;
import com.nd.complatform.mng.ND91Mgr;
import com.nd.complatform.mng.ShadowND91Mgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Jhx2ActivityTest {
	/**
	 * Resets the static state that outlives a test, then starts the launcher activity as Android does,
	 * leaving what it posted (the loading dialog and the update check) unrun.
	 */
	public static Jhx2Activity start() {
		// Cleared first so that no bridge still holds an activity from an earlier test.
		ND91Mgr.setCurrentActivity(null);
		NDCommplatformLib.setCurrentActivity(null);
		NdCommplatform platform = NdCommplatform.getInstance();
		// Ends any session, restores each answer to the stub's field defaults and removes the
		// background listener, so nothing set by an earlier test stays in place.
		platform.destory();
		platform.setLoginAccount(null, null);
		platform.setLoginFailure(-12);
		platform.setUpdateResult(0, 0);
		platform.setPayResult(-18003);
		platform.setOnPlatformBackground(null);
		ShadowND91Mgr.calls.clear();
		ShadowNDCommplatformLib.calls.clear();
		// Cleared so that platform-log assertions see only this run's lines.
		ShadowLog.clear();
		// create runs onCreate, which initialises the platform through ND91Mgr.init.
		return Robolectric.buildActivity(Jhx2Activity.class).create().start().resume().get();
	}

	/** Starts the activity and lets the update check answer. */
	public static Jhx2Activity startAndIdle() {
		Jhx2Activity activity = start();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void startInitialisesThePlatformAndShowsLoadingUntilTheUpdateCheckAnswers() {
		start();
		// The stub's first log line is initial, with the app id and key it was given.
		assertTrue(ShadowLog.getLogsForTag("NdCommplatform").get(0).msg.contains("initial appId=0 appKey=YOUR_APP_KEY"));

		// Runs only the first posted task, which shows the loading dialog; the idle below runs the
		// update check that closes it.
		shadowOf(Looper.getMainLooper()).runOneTask();
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("检查更新...", shadowOf(loading).getMessage());
		assertTrue(loading.isShowing());

		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loading.isShowing());
	}
}
