/*
 * Wraps the NdCommplatform SDK behind static methods that native code calls: initializing the SDK
 * with the stored Activity, checking for updates, logging in and out, opening platform screens,
 * paying, buying and using items, and loading player portraits. Most entry points read the shared
 * static sContext, so setCurrentActivity must run first, and those guarded by a null check do
 * nothing once destory clears it. Work moves to the UI thread through runOnUiThread or mUiHandler.
 * Actions that need a session call ndLogin when isLogined is false and continue in the login
 * callback. Results return to native code through onLogin, onPay, onExit and updataHead.
 */
package com.nd.complatform.mng;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdMyBaseInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdProductUseResult;
import com.nd.commplatform.entry.NdPurchasedProductInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.NdVirtualPayResult;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class ND91Mgr {
	/**
	 * Activity shared by every SDK call and dialog here; set by setCurrentActivity and set back to
	 * null by destory.
	 */
	static Activity sContext;
	private static final int sAppId = 0;
	private static final String sAppKey = "YOUR_APP_KEY";
	/**
	 * Product id kept as a public constant for callers to pass to the purchase methods.
	 */
	public static final String sProduct_product01 = "100010-20110721-134646328-17";
	
	/**
	 * Dialog used by login, pay, buy, use and product-list flows; showProgressDialog replaces it
	 * and hideProgressDialog dismisses the current one.
	 */
	private static ProgressDialog sProgressDialog = null;
	
	public static void setCurrentActivity(Activity aActivity)  
	{  
		sContext = aActivity;
	}
	
	public static final void initQplusSDK() {
	}
	
	
	
	private static boolean isloopopen = false;
	public static HandlerThread mSDKSetupThread =null;
	/**
	 * Dialog used only by the update check; showLoading creates it and the update callback in
	 * runCheckUpdate hides it.
	 */
	private static ProgressDialog progressDialog = null;
	/**
	 * Created when the class is initialized, so it posts to the looper of the thread that first
	 * touches ND91Mgr.
	 */
	public static Handler mUiHandler = new Handler();
	/**
	 * These fields keep the last Runnable posted by initSDK and init.
	 */
	public static Runnable myRunnable = null;
	public static Runnable myRunnable1 = null;
	public static Runnable myRunnable2 = null;

	/**
	 * Only schedules an update check; unlike init it neither shows the loading dialog nor
	 * initializes the SDK.
	 */
	public static final void initSDK()
	{
		myRunnable = new Runnable() {

			@Override
			public void run() {
					checkUpdate();
				}
			};
		
			mUiHandler.post(myRunnable);
		
		
	}
	
	/**
	 * Order matters: the loading dialog is posted first, the SDK is initialized synchronously with
	 * sContext, then the update check is posted, and its callback hides that dialog. sContext must
	 * be set beforehand because both the dialog and NdAppInfo use it.
	 */
	public static final void init()
	{
		myRunnable1 = new Runnable() {

			@Override
			public void run() {
					showLoading();
				}
			};
		
			mUiHandler.post(myRunnable1);
		
		NdCommplatform mPlatform = NdCommplatform.getInstance();

		NdAppInfo mAppInfo = new NdAppInfo();
		mAppInfo.setAppId(sAppId);
		mAppInfo.setAppKey(sAppKey);
		mAppInfo.setCtx(sContext);
		mPlatform.initial(0, mAppInfo);
	
		myRunnable2 = new Runnable() {

			@Override
			public void run() {
					checkUpdate();
				}
			};
		
			mUiHandler.post(myRunnable2);
	}
	
	/**
	 * Does nothing when sContext is already null, so a second call is harmless; afterwards every
	 * method guarded by an sContext check returns without acting.
	 */
	public static final void destory()
	{
		if (sContext != null)
		{
			if( sProgressDialog != null )
			{
				sProgressDialog.cancel();
				sProgressDialog = null;
			}
			NdCommplatform platform = NdCommplatform.getInstance();
			platform.destory();
			sContext = null;
		}
	}

	/**
	 * Each call builds a new non-cancelable dialog with the message "Checking for updates...",
	 * overwriting the reference held in progressDialog.
	 */
	protected static void showLoading() {
		progressDialog = new ProgressDialog(sContext);
		progressDialog.setMessage("检查更新...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	protected static void hideLoading() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}
	
	
	/**
	 * Hops to the UI thread through the Activity even when already posted from mUiHandler, because
	 * ndAppVersionUpdate is started from there.
	 */
	public static final void checkUpdate() {
		if (sContext != null)
		{
			sContext.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() {
					runCheckUpdate();
				}
			});
		}
	}
	private static final void runCheckUpdate() {
		NdCommplatform mPlatform = NdCommplatform.getInstance();
		// The callback first hides the update-check dialog, then acts on vercode only when code is
		// 0: values 1 and 4 show toasts, 2 and 5 notify native code through onExit and finish the
		// Activity, and any other value does nothing.
		mPlatform.ndAppVersionUpdate(sContext, new NdCallbackListener<Integer>() {

			public void callback(int code, Integer vercode) 
			{
				hideLoading();
				if( code == 0 )
				{
					switch (vercode) {
					case 1:
					{
						//没有安装SDK不能更新
						toast("没有安装SDK不能更新");
						break;
					}
					case 2:
					{
						onExit();
						sContext.finish();
						break;
					}
					case 4:
					{
						//新版本检测失败
						toast("新版本检测失败");
						break;
					}
					case 5:
					{
						onExit();
						sContext.finish();
						break;
					}
					}
				}
				else
				{
					//检查更新出错
					toast("检查更新出现错误");
				}
			}
		});
	}
	
	/**
	 * An existing session is reported straight to onLogin without a toast; otherwise ndLogin runs
	 * on the UI thread and only success reaches onLogin through handleLoginSuccess.
	 */
	public static final void login() {
		if (sContext != null)
		{
			final NdCommplatform mPlatform = NdCommplatform.getInstance();
			if( mPlatform.isLogined() )
			{
				//已经登录过就不在登录
				String SID = NdCommplatform.getInstance().getSessionId();
				String strUin = NdCommplatform.getInstance().getLoginUin(); 
				String strNickName = NdCommplatform.getInstance().getLoginNickName(); 
				onLogin(strUin, SID, strNickName);
				System.out.println(SID + "\n" + strUin + "\n" + strNickName);
			}
			else
			{
				sContext.runOnUiThread(new Runnable() 
				{
					public void run() {
						mPlatform.ndLogin(sContext, new NdMiscCallbackListener.OnLoginProcessListener() 
						{
							public void finishLoginProcess(int code) {
								hideProgressDialog();
								// The code treats -12 as a cancelled login and shows its cancel
								// toast; any other non-zero code shows the generic failure toast.
								if (code == 0) 
								{
									handleLoginSuccess();
								} 
								else if (code == -12) 
								{
									toast("取消登录");
								} 
								else 
								{
									toast("登录失败");
								}
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Despite its name this only logs out, passing 1 to ndLogout, and does nothing when no session
	 * exists.
	 */
	public static final void ndlogin()
	{
		if (sContext != null)
		{
			sContext.runOnUiThread(new Runnable() 
			{
				public void run() {
					NdCommplatform instance = NdCommplatform.getInstance();
					if( instance.isLogined() )
					{
						instance.ndLogout(1, sContext);
					}
				}
			});
		}
	}
	
	/**
	 * Any exception, including a NullPointerException from a null sContext, is swallowed and
	 * yields 0.
	 */
	public static final int getVersionCode()
	{
		int ver = 0;
		try
		{
			PackageManager pm = sContext.getPackageManager();
			String packageName = sContext.getPackageName();
			PackageInfo pinfo = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
			ver = pinfo.versionCode;   
		}
		catch(Exception e)
		{
			
		}
		return ver;
	}

	/**
	 * With a session it opens the platform at once; without one, runEnter logs in and opens the
	 * platform only if login returns 0.
	 */
	public static final void enter() {
		if (sContext != null)
		{
			final NdCommplatform instance = NdCommplatform.getInstance();
			
			sContext.runOnUiThread(new Runnable() 
			{
				public void run() {
					if( instance.isLogined() )
					{
						//logged in
						instance.ndEnterPlatform(0, sContext);
					}
					else
					{
						runEnter(sContext);
					}
				}
			});
		}
	}
	/**
	 * Opens the logged-in user's space and registers a background listener that, when the platform
	 * goes to the background, reloads the own portrait with the myid and myuin stored by the last
	 * type-0 getPlayerHead call.
	 */
	public static final void enterUserSpace() {
		if (sContext != null)
		{
			final NdCommplatform instance = NdCommplatform.getInstance();
			
			sContext.runOnUiThread(new Runnable() 
			{
				public void run() {
					if( instance.isLogined()) 
					{
						//logged in		
						instance.ndEnterUserSpace(sContext, instance.getLoginUin());
						instance.setOnPlatformBackground(new NdMiscCallbackListener.OnPlatformBackground() {
							@Override
							public void onPlatformBackground() {
								getPlayerHead(myid, myuin, 0);
							}
						});
					}
				}
			});
		}
	}
	public static final void enterUserFeedback() {
		if (sContext != null)
		{
			final NdCommplatform instance = NdCommplatform.getInstance();
			
			sContext.runOnUiThread(new Runnable() 
			{
				public void run() {
					if( instance.isLogined() )
					{
						instance.ndUserFeedback(sContext);
					} 
				}
			});
		}
	}
	/**
	 * Must run on the UI thread, since it shows sProgressDialog; a failed or cancelled login just
	 * hides the dialog with no toast.
	 */
	private static final void runEnter(final Context context) {
		final NdCommplatform instance = NdCommplatform.getInstance();
		showProgressDialog();
		instance.ndLogin(context, new NdMiscCallbackListener.OnLoginProcessListener() 
		{
			public void finishLoginProcess(int code) {
				hideProgressDialog();
				if (code == 0) {
					 handleLoginSuccess();
					 instance.ndEnterPlatform(0, context);
				}
			}
		});
	}
	
	/**
	 * Returns -1 and reports the failure through onPay at once when sContext is null; otherwise
	 * returns 0 as soon as the order is queued, and the real outcome reaches native code later
	 * through onPay. Each call gets a fresh random UUID as its serial, so native code matches
	 * results by that serial.
	 */
	public static int pay(final String productId, final String productName, final float productPrice, float productOrginalPrice, int count, final String desription)
	{		
		final String serial = UUID.randomUUID().toString();
		int iRet = -1;
		if (sContext == null)
		{
			onPay(serial, productId, iRet);
		}
		else
		{
			final NdBuyInfo order = new NdBuyInfo();
			order.setSerial(serial);
			order.setProductId(productId);
			order.setProductName(productName);
			order.setProductPrice(productPrice);
			order.setProductOrginalPrice(productOrginalPrice);
			order.setCount(count);
			order.setPayDescription(desription);
			final NdCommplatform platform = NdCommplatform.getInstance();
			sContext.runOnUiThread(new Runnable() 
			{
				public void run()
				{
					if (platform.isLogined())
					{
						int ret = doPay(order);
						// A zero from doPay means the pay listener will report the result itself,
						// so only a refused order is reported here.
						if (ret != 0) 
						{
							onPay(order.getSerial(), order.getProductId(), ret);
						}
					}
					else
					{
						platform.ndLogin(sContext, new NdMiscCallbackListener.OnLoginProcessListener() {
									@Override
									public void finishLoginProcess(int code) {
										if (code == 0) 
										{
											int ret = doPay(order);
											if (ret != 0) 
											{
												onPay(order.getSerial(), order.getProductId(), ret);
											}
										} 
										else {
											// A failed login is reported with the login code as
											// the pay status, so onPay can receive login codes as
											// well as pay codes.
											onPay(order.getSerial(), order.getProductId(), code);
										}
								}
							});
					}
				}
			});
			iRet = 0;
		}
		return iRet;
	}
	
	
	/**
	 * Returns the ndUniPayAsyn result, or -1 without contacting the SDK when sContext is null.
	 * When the order is accepted, the listener toasts a message chosen by the code and then always
	 * forwards that code to onPay.
	 */
	static int doPay(final NdBuyInfo order){
		if (sContext == null)
		{
			return -1;
		}
		final NdCommplatform platform = NdCommplatform.getInstance();
		showProgressDialog();
		int ret = platform.ndUniPayAsyn(order, sContext, new NdMiscCallbackListener.OnPayProcessListener() 
		{
			@Override
			public void finishPayProcess(int code) {
				hideProgressDialog();
				
				if (code == 0)
				{
					Toast.makeText(sContext, "购买成功", Toast.LENGTH_SHORT).show();
				} 
				else if(code == -18003) 
				{
					Toast.makeText(sContext, "购买失败", Toast.LENGTH_SHORT).show();
				} 
				else if(code == -18004) 
				{
					Toast.makeText(sContext, "取消购买", Toast.LENGTH_SHORT).show();
				} 
				else if(code == -6004) 
				{
					Toast.makeText(sContext, "异步支付，短信已经发", Toast.LENGTH_SHORT).show();
				} 
				else if(code == -4004) 
				{
					//订单提交
					Toast.makeText(sContext, "订单已提交", Toast.LENGTH_SHORT).show();
				} 
				else 
				{
					//未知错误
					Toast.makeText(sContext, "购买失败", Toast.LENGTH_SHORT).show();
				}
			
				onPay(order.getSerial(), order.getProductId(), code);
			}
		});
		if (ret != 0)
		{
			// A refused order never calls the listener, so the dialog is hidden here.
			hideProgressDialog();
		}
		return ret;
	}

	/**
	 * Same login-then-continue pattern as useProduct and getProducts: with a session it buys
	 * directly, otherwise a successful login leads to runBuyProduct and a failed one only hides
	 * the dialog.
	 */
	public static final void buyProduct(final Context context, final String productId, final int count, final String payDesc) {
		if (sContext != null)
		{
			final NdCommplatform instance = NdCommplatform.getInstance();
			
			sContext.runOnUiThread(new Runnable() 
			{
				public void run() {
					if( instance.isLogined() )
					{
						//logged in
						runBuyProduct(context, productId, count, payDesc);
					}
					else
					{
						showProgressDialog();
						instance.ndLogin(context, new NdMiscCallbackListener.OnLoginProcessListener() {
									
									@Override
									public void finishLoginProcess(int code) {
										hideProgressDialog();
										if (code == 0) 
										{
											runBuyProduct(context, productId, count, payDesc);
										}
									}
								});
					}
				}
			});
		}
	}
	
	
	/**
	 * Results never reach native code; the callback only shows toasts: 0 shows the order serial,
	 * -6004 and -4004 show the submitted toast, -24003 shows the recharge toast, and -18003,
	 * -18004, -24001, -24002 and any other code show nothing.
	 */
	static final void runBuyProduct(final Context context, final String productId, final int count, final String payDesc) {
		final NdCommplatform instance = NdCommplatform.getInstance();
		
		showProgressDialog();
		
		instance.ndBuyCommodity(productId, payDesc, count, context, new NdCallbackListener<NdVirtualPayResult>() {

			@Override
			public void callback(int code, NdVirtualPayResult t) {
				hideProgressDialog();
				if (code == 0) 
				{
					handleBuySuccess(t.getOrderSerial(), productId, count);
				} 
				else if (code == -18004
						|| code == -18003) 
				{
				} 
				else if (code == -6004) 
				{
					handleOrderSubmit(productId, count);
                } 
				else if (code == -4004) 
				{
					handleOrderSubmit(productId, count);
                } 
				else if (code == -24001
						|| code == -24002)
				{
					//login failed
				} 
				else if (code == -24003) {
					handleUserRecharge(productId, count);
				}
			}
		});
	}
	
	
	
	
	public static final void useProduct(final Context context, final String productId, final int count) {
		

		if (sContext != null)
		{
			final NdCommplatform instance = NdCommplatform.getInstance();
			
			sContext.runOnUiThread(new Runnable() 
			{
				public void run() {
					if( instance.isLogined() )
					{
						//logged in
						runUseProduct(context, productId, count);
					}
					else
					{
						showProgressDialog();
						instance.ndLogin(context, new NdMiscCallbackListener.OnLoginProcessListener() {
										
										@Override
										public void finishLoginProcess(int code) {
											hideProgressDialog();
											if (code == 0) 
											{
												runUseProduct(context, productId, count);
											}
										}
									});
					}
				}
			});
		}
	}
	
	
	/**
	 * Passes an empty string as the third argument to ndUseHolding, and reports success only when
	 * code is 0 and the result's isSuccess is true; every failure is silent apart from the dialog
	 * closing.
	 */
	static final void runUseProduct(Context context, final String productId, final int count) {
		final NdCommplatform instance = NdCommplatform.getInstance();
		showProgressDialog();
		instance.ndUseHolding(productId, count, "", context, new NdCallbackListener<NdProductUseResult>() {

			@Override
			public void callback(int code, NdProductUseResult t) {
				hideProgressDialog();
				if (code == 0) {
					if (t.isSuccess()) 
					{
						handleUseSuccess(productId, count);
					}
				}
			}
		});
	}
	
	
	
	
	public static final void getProducts(final Context context) {
		if (sContext != null)
		{
			final NdCommplatform instance = NdCommplatform.getInstance();
			
			sContext.runOnUiThread(new Runnable() 
			{
				public void run() {
					if( instance.isLogined() )
					{
						//logged in
						runGetProducts(context);
					}
					else
					{
						showProgressDialog();
						instance.ndLogin(context, new NdMiscCallbackListener.OnLoginProcessListener() {
										
										@Override
										public void finishLoginProcess(int code) {
											hideProgressDialog();
											if (code == 0) 
											{
												runGetProducts(context);
											}
										}
									});
					}
				}
			});
		}
	}
	
	/**
	 * Requests only page 1 with a page size of 50, so at most 50 purchased products are shown per
	 * call.
	 */
	public static final void runGetProducts(Context context) {
		NdPagination pagination = new NdPagination();
		pagination.setPageIndex(1);
		pagination.setPageSize(50);
		NdCommplatform instance = NdCommplatform.getInstance();
		instance.ndGetUserProductList(pagination, context, new NdCallbackListener<NdPageList<NdPurchasedProductInfo>>() {

			@Override
			public void callback(int code, NdPageList<NdPurchasedProductInfo> t) 
			{
				if (code == 0) 
				{
					handleGetProducts(t);
				} 
				else 
				{
					Toast.makeText(sContext, "获取已购买商品列表失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Reads the session id, uin and nickname after a successful login and hands them to native
	 * code; login and the login path of runEnter both end here.
	 */
	static final void handleLoginSuccess()
	{
		toast("登录成功");
		
		String SID = NdCommplatform.getInstance().getSessionId();
		String strUin = NdCommplatform.getInstance().getLoginUin(); 
		String strNickName = NdCommplatform.getInstance().getLoginNickName(); 
		onLogin(strUin, SID, strNickName);
		System.out.println(SID + "\n" + strUin + "\n" + strNickName);
	}
	
	private static final void handleBuySuccess(String orderSerial, String productId, int count)
	{
		toast("购买成功，订单号：" + orderSerial);
	}

	private static final void handleOrderSubmit(String productId, int count) {
		toast("订单已经提交");
	}

	private static final void handleUserRecharge(String productId, int count) {
		toast("用户离开充值界面");
	}

	private static final void handleUseSuccess(String productId, int count) {
		toast("使用" + count +"个商品" + productId);
	}

	/**
	 * Shows one toast per returned product with its remaining count from the product's auth info;
	 * an empty page shows nothing.
	 */
	private static final void handleGetProducts(NdPageList<NdPurchasedProductInfo> t)
	{
		List<NdPurchasedProductInfo> productList = t.getList();
		
		int count = t.getTotalCount();
		if (count > productList.size())
		{
		}
		
		for (NdPurchasedProductInfo product : productList)
		{
			String product_id = product.getProductId();
			int remainCount = product.getProductAuthInfo().getRemainCnt();
			toast("共有" + remainCount + "个商品" + product_id);
		}
	}
	/**
	 * Silently skips the toast when sContext is null, so callbacks arriving after destory do not
	 * crash here.
	 */
	static final void toast(String msg)
	{
		if( sContext != null )
			Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
	}

	private static final void log(String msg)
	{
		Log.v(ND91Mgr.class.getSimpleName(), msg);
	}

	/**
	 * Creates a new dialog on every call, so in flows like buyProduct the login dialog is hidden
	 * in the callback before runBuyProduct shows a fresh one.
	 */
	static final void showProgressDialog()
	{
		if( sContext != null )
		{
			sProgressDialog = new ProgressDialog(sContext);
			sProgressDialog.setMessage("请稍候...");
			sProgressDialog.setIndeterminate(true);
			sProgressDialog.setCancelable(false);
			sProgressDialog.show();
		}
	}
	
	static final void hideProgressDialog()
	{
		if( sProgressDialog != null )
		{
			sProgressDialog.dismiss();
		}
	}
	
	
	
	/**
	 * myid and myuin hold the last arguments of a type-0 getPlayerHead call so that the background
	 * listener in enterUserSpace can repeat it; flag holds the last ndGetPortrait return value.
	 */
	static int myid = 0;
	static String myuin;
	static boolean flag = false;
	/**
	 * Type 0 reads the portrait checksum synchronously from the logged-in user's own info; any
	 * other type first fetches the detail for uin on mUiHandler, and a failure there reports the
	 * literal string "null" to updataHead. Both branches continue in getPlayerHeadByInfo.
	 */
	public static final void getPlayerHead(final int id, final String uin, final int type)
	{
		Log.v("getPlayerHead", String.valueOf(id));
		if(type == 0)
		{
			myid = id;
			myuin = uin;
			NdMyBaseInfo baseinfo = NdCommplatform.getInstance().ndGetMyInfo().getNdMyBaseInfo();
			String checkSum = baseinfo.getCheckSum();
			getPlayerHeadByInfo(id,checkSum, uin, type);
		}
		else
		{
			mUiHandler.post(new Runnable() 
			{
				public void run()
				{
					NdCommplatform instance = NdCommplatform.getInstance();
					instance.ndGetUserInfoDetail(uin, 1, sContext, new NdCallbackListener<NdUserInfo>() {
						
						@Override
						public void callback(int code, NdUserInfo t) {
							switch (code) {
							case 0:
								String checkSum = t.getCheckSum();
								getPlayerHeadByInfo(id, checkSum, uin, type);
								break;
	
							default:
								updataHead(id, "null", type);
								break;
							}
						}
					});
				}
			});
		}
	}
	
	/**
	 * Implemented in native code; receives either a portrait file path or the literal text "null"
	 * when no portrait could be obtained.
	 */
	static native void updataHead(int id, String strpath, int type);

	/**
	 * Asks the SDK for the portrait matching uin and checkSum; code 0 moves on to resolving its
	 * local path, and any other code reports "null".
	 */
	static final void getPlayerHeadByInfo(final int id,final String checkSum,final String uin,final int type)
	{
		 mUiHandler.post(new Runnable() 
		{
			public void run()
			{
				NdCommplatform instance = NdCommplatform.getInstance();
				flag = instance.ndGetPortrait(uin, checkSum, sContext,  
						new NdCallbackListener<NdIcon>() {
					
					@Override
					public void callback(int code, NdIcon t) {
						if (code == 0) {
							getPlayerHeadPath(id, uin, type);
						} else {
							updataHead(id, "null", type);
						}
					}
				});
			}
		});
	}
	
	
	/**
	 * Requests the portrait path with 2 as the second argument: code 0 passes the returned path to
	 * updataHead, -2004 passes "null", and any other code makes no updataHead call at all.
	 */
	static final void getPlayerHeadPath(final int id, final String uin, final int type) {
		mUiHandler.post(new Runnable() 
		{
			@Override
			public void run()
			{
				NdCommplatform instance = NdCommplatform.getInstance();
				instance.ndGetPortraitPath(uin, 2, null, sContext, new NdCallbackListener<String>() {

					@Override
					public void callback(int code, String t) {
						if (code == 0) 
						{
							updataHead(id, t, type);
						}
						else if(code == -2004){
							updataHead(id,"null", type);
						}
					}
				});
			}
		});
	}
	
	/**
	 * Returns path unchanged when external storage is not mounted or an exception occurs;
	 * otherwise creates the data folder if needed and prefixes it, so "a.dat" becomes "<external
	 * root>/jhx2/data/a.dat".
	 */
	public static final String getSDFileTree(String path) {
		try {

			File sdDir = null;

			boolean sdCardExist = Environment.getExternalStorageState().equals(

			android.os.Environment.MEDIA_MOUNTED);

			if (sdCardExist) {

				sdDir = Environment.getExternalStorageDirectory();// 获取根目录

			}

			if (sdDir != null) {

				String dataDirPath = sdDir.toString() + "/jhx2/data/";
				System.out.println("getSDFileTree:" + dataDirPath);
				File dataDir = new File(dataDirPath);

				if (!dataDir.exists())

				{
					dataDir.mkdirs();
				}

				path = sdDir.toString() + "/jhx2/data/" + path;
			}
		}

		catch (Exception e) {
			System.out.println("getSDFileTree:error");
		}
		return path;
	}
		
	/**
	 * These native callbacks are implemented outside Java; onLogin receives uin, session id and
	 * nickname in that order, and onPay receives the order serial, product id and a status code.
	 */
	private static native void onLogin(String strUin, String SID, String strNickName);
	private static native void onExit();
	public static native void onPay(String orderSerial, String productID, int status);
}
