/*
 * Robolectric tests of the ND91Mgr bridge against the NdCommplatform stub. start restarts the
 * launcher, which resets the shared singleton, and clears ShadowND91Mgr's recorded callbacks. The
 * login and buy helpers sign in as 10086/hero or make a paid purchase, then clear what they caused
 * so a test sees only its own callbacks and toasts. Screens the bridge opens are read back from
 * the stub's log lines, and answers the bridge posts are read only after the main looper is
 * drained.
 */
package com.nd.complatform.mng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.nd.commplatform.NdCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.zalnovel.jhx2.Jhx2Activity;
import org.zalnovel.jhx2.Jhx2ActivityTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ND91MgrTest {
	/**
	 * Matches a 36-character string of lowercase hex digits and hyphens, the text form of a UUID,
	 * for order serials that differ on every run.
	 */
	private static final String SERIAL = "[0-9a-f-]{36}";

	private Jhx2Activity activity;
	private NdCommplatform platform;

	@Before
	public void start() {
		activity = Jhx2ActivityTest.startAndIdle();
		platform = NdCommplatform.getInstance();
		// Drops anything the startup and its update check recorded.
		ShadowND91Mgr.calls.clear();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * One entry for each line the stub logged under its tag, in order: screens opened, logouts and
	 * destory.
	 */
	private static List<String> platformLog() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NdCommplatform")) {
			lines.add(item.msg);
		}
		return lines;
	}

	private void login() {
		platform.setLoginAccount("10086", "hero");
		ND91Mgr.login();
		idle();
		// Cleared so the test's own assertions count neither this login's onLogin nor its toast.
		ShadowND91Mgr.calls.clear();
		ShadowToast.reset();
	}

	private void buy(String productId, int count) {
		platform.setPayResult(0);
		ND91Mgr.buyProduct(activity, productId, count, "desc");
		idle();
		// Back to the stub's unpaid default, so later purchases in the same test are not paid
		// unless the result is set again.
		platform.setPayResult(-18003);
	}

	@Test
	public void updateCheckForANewVersionExitsTheGame() {
		platform.setUpdateResult(0, 2);
		// initSDK's answer is posted, so onExit appears only after idle; checkUpdate, used in the
		// next tests, answers on the spot.
		ND91Mgr.initSDK();
		idle();
		assertEquals("[onExit]", ShadowND91Mgr.calls.toString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void updateCheckAnswersThatOnlyToast() {
		// Vercodes 1 and 4 and a code of -1 each show only a toast; vercode 2 in the test above
		// and 5 in the next test call onExit and finish the activity.
		platform.setUpdateResult(0, 1);
		ND91Mgr.checkUpdate();
		assertEquals("没有安装SDK不能更新", ShadowToast.getTextOfLatestToast());
		platform.setUpdateResult(0, 4);
		ND91Mgr.checkUpdate();
		assertEquals("新版本检测失败", ShadowToast.getTextOfLatestToast());
		platform.setUpdateResult(-1, 0);
		ND91Mgr.checkUpdate();
		assertEquals("检查更新出现错误", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowND91Mgr.calls.isEmpty());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void updateCheckAnswerFiveExitsTheGameToo() {
		platform.setUpdateResult(0, 5);
		ND91Mgr.checkUpdate();
		assertEquals("[onExit]", ShadowND91Mgr.calls.toString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginSendsTheSessionAndThenAnswersAtOnce() {
		platform.setLoginAccount("10086", "hero");
		ND91Mgr.login();
		idle();
		// The session id is the stub's fresh random UUID, so it is read back rather than written
		// out.
		String onLogin = "onLogin 10086 " + platform.getSessionId() + " hero";
		assertEquals("[" + onLogin + "]", ShadowND91Mgr.calls.toString());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

		// Already signed in, the second call sends the same session again at once, without a
		// drain.
		ND91Mgr.login();
		assertEquals("[" + onLogin + ", " + onLogin + "]", ShadowND91Mgr.calls.toString());
	}

	@Test
	public void loginCancelledOrFailedToastsWithoutOnLogin() {
		// With no account set, the stub answers its default -12, which is shown as a cancelled
		// login; -100 is shown as a failed one, and neither reaches onLogin.
		ND91Mgr.login();
		idle();
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
		platform.setLoginFailure(-100);
		ND91Mgr.login();
		idle();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowND91Mgr.calls.isEmpty());
		assertFalse(platform.isLogined());
	}

	@Test
	public void ndloginLogsOut() {
		login();
		// Despite its name, ndlogin ends the session; the stub logs ndLogout.
		ND91Mgr.ndlogin();
		idle();
		assertFalse(platform.isLogined());
		assertTrue(platformLog().contains("ndLogout"));
	}

	@Test
	public void versionCodeIsTheManifestsAndZeroWithoutAnActivity() {
		// 1 is the test build's manifest versionCode; without an activity the bridge answers 0.
		assertEquals(1, ND91Mgr.getVersionCode());
		ND91Mgr.setCurrentActivity(null);
		assertEquals(0, ND91Mgr.getVersionCode());
	}

	@Test
	public void enterLogsInFirstThenOpensThePlatform() {
		platform.setLoginAccount("10086", "hero");
		ND91Mgr.enter();
		idle();
		assertEquals("[onLogin 10086 " + platform.getSessionId() + " hero]", ShadowND91Mgr.calls.toString());
		assertTrue(platformLog().contains("ndEnterPlatform"));
	}

	@Test
	public void userSpaceFetchesTheOwnHeadAgainWhenThePlatformGoesToTheBackground() {
		login();
		// Fetches the own head under id 7 and type 0; the calls are then cleared so that only the
		// fetch caused by the platform going to the background counts.
		ND91Mgr.getPlayerHead(7, "10086", 0);
		idle();
		ShadowND91Mgr.calls.clear();
		// The stub posts its background callback as soon as a screen opens, so after idle the
		// bridge fetches the own head again under the earlier id 7 and type 0.
		ND91Mgr.enterUserSpace();
		idle();
		assertTrue(platformLog().contains("ndEnterUserSpace 10086"));
		// The stub keeps portraits at cache/portrait/<uin>.png.
		String path = new File(activity.getCacheDir(), "portrait/10086.png").getPath();
		assertEquals("[updataHead 7 " + path + " 0]", ShadowND91Mgr.calls.toString());
	}

	@Test
	public void feedbackOpensForALoggedInPlayerOnly() {
		// The player is not signed in yet, so no feedback screen is logged.
		ND91Mgr.enterUserFeedback();
		idle();
		assertFalse(platformLog().contains("ndUserFeedback"));
		login();
		ND91Mgr.enterUserFeedback();
		idle();
		assertTrue(platformLog().contains("ndUserFeedback"));
	}

	@Test
	public void payLogsInFirstAndSendsOneOnPay() {
		platform.setLoginAccount("10086", "hero");
		platform.setPayResult(0);
		assertEquals(0, ND91Mgr.pay(ND91Mgr.sProduct_product01, "gold", 1.0f, 2.0f, 1, "desc"));
		idle();
		assertEquals(1, ShadowND91Mgr.calls.size());
		assertTrue(ShadowND91Mgr.calls.get(0).matches("onPay " + SERIAL + " " + ND91Mgr.sProduct_product01 + " 0"));
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payWithAFailedLoginSendsTheLoginCode() {
		// No account is set, so the login run before the pay fails with -12, and that code is what
		// onPay carries.
		ND91Mgr.pay("p1", "gold", 1.0f, 2.0f, 1, "desc");
		idle();
		assertEquals(1, ShadowND91Mgr.calls.size());
		assertTrue(ShadowND91Mgr.calls.get(0).matches("onPay " + SERIAL + " p1 -12"));
	}

	@Test
	public void payOfARefusedOrderSendsTheReturnCodeOnce() {
		login();
		// A count of 0 makes the stub refuse the order with -1 without answering its listener; the
		// bridge still returns 0, reports that -1 through one onPay, and the latest dialog is
		// closed again.
		assertEquals(0, ND91Mgr.pay("p1", "gold", 1.0f, 2.0f, 0, "desc"));
		idle();
		assertEquals(1, ShadowND91Mgr.calls.size());
		assertTrue(ShadowND91Mgr.calls.get(0).matches("onPay " + SERIAL + " p1 -1"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void payWithoutAnActivityAnswersMinusOneUnderANewSerialEachCall() {
		ND91Mgr.setCurrentActivity(null);
		// The two lines differ only in their serials, so the assertNotEquals below proves that
		// each call gets a fresh serial.
		assertEquals(-1, ND91Mgr.pay("p1", "gold", 1.0f, 2.0f, 1, "desc"));
		assertEquals(-1, ND91Mgr.pay("p1", "gold", 1.0f, 2.0f, 1, "desc"));
		assertEquals(2, ShadowND91Mgr.calls.size());
		assertTrue(ShadowND91Mgr.calls.get(0).matches("onPay " + SERIAL + " p1 -1"));
		assertNotEquals(ShadowND91Mgr.calls.get(0), ShadowND91Mgr.calls.get(1));
	}

	@Test
	public void buyProductPaidToastsTheOrderSerial() {
		login();
		buy("p2", 1);
		// The serial is the stub's random one from ndBuyCommodity, which makes a serial only for a
		// paid result.
		assertTrue(ShadowToast.getTextOfLatestToast().matches("购买成功，订单号：" + SERIAL));
	}

	@Test
	public void buyProductAnswersThatToast() {
		login();
		platform.setPayResult(-6004);
		ND91Mgr.buyProduct(activity, "p2", 1, "desc");
		idle();
		assertEquals("订单已经提交", ShadowToast.getTextOfLatestToast());
		platform.setPayResult(-4004);
		ND91Mgr.buyProduct(activity, "p2", 1, "desc");
		idle();
		// login() reset the toasts, so this count shows that -6004 and -4004 each gave their own
		// toast with the same text.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("订单已经提交", ShadowToast.getTextOfLatestToast());
		platform.setPayResult(-24003);
		ND91Mgr.buyProduct(activity, "p2", 1, "desc");
		idle();
		assertEquals("用户离开充值界面", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void useProductToastsWhatWasUsed() {
		login();
		buy("p3", 3);
		// 3 bought and 2 used leave 1 held in the stub.
		ND91Mgr.useProduct(activity, "p3", 2);
		idle();
		assertEquals("使用2个商品p3", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void useProductOfTooFewHeldToastsNothing() {
		login();
		// Nothing of p4 is held, so the stub answers success false and the bridge shows no toast.
		ND91Mgr.useProduct(activity, "p4", 1);
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void getProductsToastsWhatIsLeftAfterABuyAndAUse() {
		login();
		// 3 bought minus 1 used leaves 2, which getProducts reads from the stub's product list.
		buy("p5", 3);
		ND91Mgr.useProduct(activity, "p5", 1);
		idle();
		ND91Mgr.getProducts(activity);
		idle();
		assertTrue(ShadowToast.showedToast("共有2个商品p5"));
	}

	@Test
	public void playerHeadOfTheOwnAndOfAnotherPlayer() {
		login();
		ND91Mgr.getPlayerHead(7, "10086", 0);
		ND91Mgr.getPlayerHead(8, "42", 1);
		idle();
		File dir = new File(activity.getCacheDir(), "portrait");
		assertEquals("[updataHead 7 " + new File(dir, "10086.png") + " 0, updataHead 8 " + new File(dir, "42.png") + " 1]",
				ShadowND91Mgr.calls.toString());
	}

	@Test
	public void playerHeadIsNullForAnEmptyUinOrWhileLoggedOut() {
		// The empty uin makes the stub's user lookup answer -1, and the own head asked for while
		// signed out also ends in a null path; both report in call order.
		ND91Mgr.getPlayerHead(8, "", 1);
		ND91Mgr.getPlayerHead(7, "10086", 0);
		idle();
		assertEquals("[updataHead 8 null 1, updataHead 7 null 0]", ShadowND91Mgr.calls.toString());
	}

	@Test
	public void sdFileTreeIsUnderTheDataFolderWhenMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// While unmounted, the name comes back unchanged.
		assertEquals("save.dat", ND91Mgr.getSDFileTree("save.dat"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File data = new File(Environment.getExternalStorageDirectory(), "jhx2/data");
		// While mounted, the name goes under jhx2/data on external storage, and that folder is
		// made.
		assertEquals(new File(data, "save.dat").getPath(), ND91Mgr.getSDFileTree("save.dat"));
		assertTrue(data.isDirectory());
	}

	@Test
	public void destoryEndsThePlatformAndLetsGoOfTheActivity() {
		login();
		// The stub ends its session and logs destory, and the bridge drops its activity.
		ND91Mgr.destory();
		assertFalse(platform.isLogined());
		assertTrue(platformLog().contains("destory"));
		assertNull(ND91Mgr.sContext);
	}
}
