/*
 * Robolectric tests of the NDCommplatformLib bridge, run against the in-memory NdCommplatform
 * stub. Each test restarts the launcher, which resets the shared singleton and the callbacks
 * ShadowNDCommplatformLib records. It then sets the stub's answers, calls the bridge and drains
 * the main looper before reading the recorded callbacks and the latest toast. Calls made after
 * setCurrentActivity(null) must answer -1 at once, with no drain.
 */
package com.nd.complatform.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nd.commplatform.NdCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.zalnovel.jhx2.Jhx2ActivityTest;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NDCommplatformLibTest {
	private NdCommplatform platform;

	@Before
	public void start() {
		Jhx2ActivityTest.startAndIdle();
		// The same singleton the bridge calls, so its setters here choose the answers the bridge
		// receives.
		platform = NdCommplatform.getInstance();
	}

	private static void idle() {
		// Runs every task posted to the main looper; the answers to a first login or a pay reach
		// the recorded callbacks and toasts only after this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void isLoginedFollowsTheSessionAndIsFalseWithoutAnActivity() {
		assertFalse(NDCommplatformLib.isLogined());
		platform.setLoginAccount("10086", "hero");
		NDCommplatformLib.login();
		idle();
		assertTrue(NDCommplatformLib.isLogined());
		// The platform session still stands here, so the false comes from the missing activity
		// alone.
		NDCommplatformLib.setCurrentActivity(null);
		assertFalse(NDCommplatformLib.isLogined());
	}

	@Test
	public void loginSucceedsThenAnswersThatItAlreadyHas() {
		platform.setLoginAccount("10086", "hero");
		assertEquals(0, NDCommplatformLib.login());
		idle();
		assertEquals("[onLogin 0]", ShadowNDCommplatformLib.calls.toString());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// Already signed in, the second call answers on the spot: no drain is needed for the
		// second onLogin 0 and its different toast.
		assertEquals(0, NDCommplatformLib.login());
		assertEquals("[onLogin 0, onLogin 0]", ShadowNDCommplatformLib.calls.toString());
		assertEquals("已经登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginClosedOrWithoutAnActivityAnswersMinusOne() {
		// No account is set, so the stub answers -12 and the bridge reports -1; pay, by contrast,
		// passes the stub's code through (see the -18003 below).
		NDCommplatformLib.login();
		idle();
		assertEquals("[onLogin -1]", ShadowNDCommplatformLib.calls.toString());
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		NDCommplatformLib.setCurrentActivity(null);
		assertEquals(-1, NDCommplatformLib.login());
		assertEquals("[onLogin -1, onLogin -1]", ShadowNDCommplatformLib.calls.toString());
	}

	@Test
	public void paySendsOneOnPayWithItsToast() {
		platform.setPayResult(0);
		assertEquals(0, NDCommplatformLib.pay("s1", "p1", "gold", 1.0f, 2.0f, 1, "desc"));
		idle();
		assertEquals("[onPay s1 p1 0]", ShadowNDCommplatformLib.calls.toString());
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payIsUnpaidByDefaultAndMinusOneWithoutAnActivity() {
		NDCommplatformLib.pay("s1", "p1", "gold", 1.0f, 2.0f, 1, "desc");
		idle();
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		NDCommplatformLib.setCurrentActivity(null);
		assertEquals(-1, NDCommplatformLib.pay("s2", "p1", "gold", 1.0f, 2.0f, 1, "desc"));
		assertEquals("[onPay s1 p1 -18003, onPay s2 p1 -1]", ShadowNDCommplatformLib.calls.toString());
	}

	@Test
	public void enterOpensTheAppCenterWithTestProductsFromItsThread() throws InterruptedException {
		assertEquals(0, NDCommplatformLib.enter(3));
		// enter reports from another thread, so this polls up to 100 times at 50 ms each, five
		// seconds in all, until a callback is recorded.
		for (int i = 0; i < 100 && ShadowNDCommplatformLib.calls.isEmpty(); ++i) {
			Thread.sleep(50);
		}
		assertEquals("[onEnter 0]", ShadowNDCommplatformLib.calls.toString());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NdCommplatform");
		// For enter(3), the stub's last log line names three products, 1000 to 1002.
		assertEquals("enterAppCenter 1000 1001 1002", logs.get(logs.size() - 1).msg);
	}

	@Test
	public void enterWithoutAnActivityAnswersMinusOne() {
		NDCommplatformLib.setCurrentActivity(null);
		assertEquals(-1, NDCommplatformLib.enter(3));
		assertEquals("[onEnter -1]", ShadowNDCommplatformLib.calls.toString());
	}
}
