// Stand-in for the platform SDK (com.nd.commplatform: sign-in, billing, platform screens, portraits), which no
// registry serves. Plain and in memory: no screens are drawn, and billing answers unpaid (-18003) unless a test's
// own call to setPayResult sets another result. Nobody can sign in until a test's own call to setLoginAccount.
package com.nd.commplatform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdMyBaseInfo;
import com.nd.commplatform.entry.NdMyInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdProductAuthInfo;
import com.nd.commplatform.entry.NdProductUseResult;
import com.nd.commplatform.entry.NdPurchasedProductInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.NdVirtualPayResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NdCommplatform {
	private static final String TAG = "NdCommplatform";
	private static final NdCommplatform sInstance = new NdCommplatform();

	private NdAppInfo mAppInfo;
	private String mAccountUin;
	private String mAccountNickName;
	private String mUin;
	private String mNickName;
	private String mSessionId;
	private int mLoginFailure = -12;
	private int mUpdateCode = 0;
	private int mUpdateVercode = 0;
	private int mPayResult = -18003;
	private final Map<String, Integer> mHoldings = new LinkedHashMap<String, Integer>();
	private NdMiscCallbackListener.OnPlatformBackground mBackground;

	public static NdCommplatform getInstance() {
		return sInstance;
	}

	/** Test's own call: the account that the next login signs in; null for none (the login screen is closed). */
	public synchronized void setLoginAccount(String uin, String nickName) {
		mAccountUin = uin;
		mAccountNickName = nickName;
	}

	/** Test's own call: what a login answers while no account is set; -12 (the login screen was closed) by default. */
	public synchronized void setLoginFailure(int code) {
		mLoginFailure = code;
	}

	/** Test's own call: the answer of ndAppVersionUpdate. */
	public synchronized void setUpdateResult(int code, int vercode) {
		mUpdateCode = code;
		mUpdateVercode = vercode;
	}

	/** Test's own call: the answer of every payment and purchase. */
	public synchronized void setPayResult(int code) {
		mPayResult = code;
	}

	public synchronized void initial(int mode, NdAppInfo appInfo) {
		mAppInfo = appInfo;
		Log.i(TAG, "initial appId=" + appInfo.getAppId() + " appKey=" + appInfo.getAppKey());
	}

	public synchronized void destory() {
		endSession();
		Log.i(TAG, "destory");
	}

	/**
	 * In this stub, answers at once with the code and vercode stored by setUpdateResult, without
	 * the version check the SDK makes.
	 */
	public void ndAppVersionUpdate(Context ctx, NdCallbackListener<Integer> listener) {
		listener.callback(mUpdateCode, mUpdateVercode);
	}

	/**
	 * In this stub, answers at once from the account set by setLoginAccount or the code set by
	 * setLoginFailure, without showing the login screen the SDK opens.
	 */
	public void ndLogin(Context ctx, NdMiscCallbackListener.OnLoginProcessListener listener) {
		listener.finishLoginProcess(startSession());
	}

	public void login(int mode, NdUserLoginCompleteListener listener) {
		listener.onLoginComplete(startSession());
	}

	private synchronized int startSession() {
		if (mAccountUin == null) {
			return mLoginFailure;
		}
		mUin = mAccountUin;
		mNickName = mAccountNickName;
		mSessionId = UUID.randomUUID().toString();
		return 0;
	}

	private synchronized void endSession() {
		mUin = null;
		mNickName = null;
		mSessionId = null;
	}

	public synchronized boolean isLogined() {
		return mSessionId != null;
	}

	public synchronized String getLoginUin() {
		return mUin;
	}

	public synchronized String getLoginNickName() {
		return mNickName;
	}

	public synchronized String getSessionId() {
		return mSessionId;
	}

	public void ndLogout(int mode, Context ctx) {
		endSession();
		Log.i(TAG, "ndLogout");
	}

	public int ndUniPayAsyn(NdBuyInfo order, Context ctx, NdMiscCallbackListener.OnPayProcessListener listener) {
		if (order.getProductId() == null || order.getProductId().length() == 0 || order.getCount() < 1) {
			return -1;
		}
		listener.finishPayProcess(mPayResult);
		return 0;
	}

	public void ndBuyCommodity(String productId, String payDesc, int count, Context ctx, NdCallbackListener<NdVirtualPayResult> listener) {
		int code = mPayResult;
		String orderSerial = null;
		if (code == 0) {
			orderSerial = UUID.randomUUID().toString();
			synchronized (this) {
				mHoldings.put(productId, held(productId) + count);
			}
		}
		listener.callback(code, new NdVirtualPayResult(orderSerial));
	}

	public void ndUseHolding(String productId, int count, String desc, Context ctx, NdCallbackListener<NdProductUseResult> listener) {
		boolean success;
		synchronized (this) {
			success = held(productId) >= count;
			if (success) {
				mHoldings.put(productId, held(productId) - count);
			}
		}
		listener.callback(0, new NdProductUseResult(success));
	}

	private int held(String productId) {
		Integer count = mHoldings.get(productId);
		return count == null ? 0 : count;
	}

	public void ndGetUserProductList(NdPagination pagination, Context ctx, NdCallbackListener<NdPageList<NdPurchasedProductInfo>> listener) {
		List<NdPurchasedProductInfo> page = new ArrayList<NdPurchasedProductInfo>();
		int total;
		synchronized (this) {
			List<String> ids = new ArrayList<String>(mHoldings.keySet());
			total = ids.size();
			int from = (pagination.getPageIndex() - 1) * pagination.getPageSize();
			for (int i = Math.max(from, 0); i < total && i < from + pagination.getPageSize(); ++i) {
				page.add(new NdPurchasedProductInfo(ids.get(i), new NdProductAuthInfo(held(ids.get(i)))));
			}
		}
		listener.callback(0, new NdPageList<NdPurchasedProductInfo>(page, total));
	}

	public void ndEnterPlatform(int mode, Context ctx) {
		showScreen("ndEnterPlatform");
	}

	public void ndEnterUserSpace(Context ctx, String uin) {
		showScreen("ndEnterUserSpace " + uin);
	}

	public void ndUserFeedback(Context ctx) {
		showScreen("ndUserFeedback");
	}

	public void enterAppCenter(Context ctx, NdBuyInfo[] buyInfos, NdEnterAppCenterListener listener) {
		StringBuilder line = new StringBuilder("enterAppCenter");
		for (NdBuyInfo buyInfo : buyInfos) {
			line.append(' ').append(buyInfo.getProductId());
		}
		showScreen(line.toString());
		listener.onEnterAppCenterCompleted(0);
	}

	public synchronized void setOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground listener) {
		mBackground = listener;
	}

	/** Nothing is drawn, so the platform goes back to the background at once; the listener is read when that runs. */
	private void showScreen(String line) {
		Log.i(TAG, line);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				NdMiscCallbackListener.OnPlatformBackground background;
				synchronized (NdCommplatform.this) {
					background = mBackground;
				}
				if (background != null) {
					background.onPlatformBackground();
				}
			}
		});
	}

	public NdMyInfo ndGetMyInfo() {
		return new NdMyInfo(new NdMyBaseInfo(getLoginUin()));
	}

	public void ndGetUserInfoDetail(String uin, int flag, Context ctx, NdCallbackListener<NdUserInfo> listener) {
		if (uin == null || uin.length() == 0) {
			listener.callback(-1, null);
		} else {
			listener.callback(0, new NdUserInfo(uin));
		}
	}

	public boolean ndGetPortrait(String uin, String checkSum, Context ctx, NdCallbackListener<NdIcon> listener) {
		if (checkSum != null) {
			File portrait = portraitFile(uin, ctx);
			try {
				portrait.getParentFile().mkdirs();
				portrait.createNewFile();
				listener.callback(0, new NdIcon());
				return true;
			} catch (IOException e) {
				Log.w(TAG, "ndGetPortrait", e);
			}
		}
		listener.callback(-1, null);
		return false;
	}

	public void ndGetPortraitPath(String uin, int type, String checkSum, Context ctx, NdCallbackListener<String> listener) {
		File portrait = portraitFile(uin, ctx);
		if (portrait.exists()) {
			listener.callback(0, portrait.getPath());
		} else {
			listener.callback(-2004, null);
		}
	}

	private static File portraitFile(String uin, Context ctx) {
		return new File(ctx.getCacheDir(), "portrait/" + uin + ".png");
	}
}
