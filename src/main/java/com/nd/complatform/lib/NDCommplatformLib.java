/*
 * Bridges native game code to a platform SDK for login, in-app payment and an app-center screen,
 * reporting each outcome back through the native onLogin, onPay and onEnter callbacks.
 * setCurrentActivity must be called before the other methods. Otherwise each entry point reports
 * -1 through its callback and returns -1. login and pay post their SDK calls to the UI thread,
 * while enter builds its product list on a new thread.
 */
package com.nd.complatform.lib;

import android.app.Activity;
import android.widget.Toast;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdEnterAppCenterListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdUserLoginCompleteListener;
import com.nd.commplatform.entry.NdBuyInfo;

public class NDCommplatformLib {
	
    /**
     * Shared by every method as the toast context and the UI thread runner; null means no activity
     * has been set yet.
     */
    static Activity sContext = null;

    public static void setCurrentActivity(Activity aActivity) {
        sContext = aActivity;
    }

    /**
     * Returns false until an activity is set, then whatever the SDK reports as the login state.
     */
    public static boolean isLogined(){
    	if (sContext == null)
    	{
    		return false;
    	}
        else
        {
        	final NdCommplatform platform = NdCommplatform.getInstance();
        	return (platform.isLogined() == true);
        }
    }

    /**
     * Returns 0 both when already logged in (onLogin(0) is sent at once) and when a login has
     * merely been posted; the real result for a posted login arrives later via the listener.
     */
    public static int login() {
    	if (sContext == null)
    	{
    		onLogin(-1);
    	}
        else
        {
	        final NdCommplatform platform = NdCommplatform.getInstance();
	
	        if (platform.isLogined() == true)
	        {
	        	Toast.makeText(sContext, "已经登录成功", Toast.LENGTH_SHORT).show();
	        	onLogin(0);
	        	return 0;
	        }
	        else
	        {
		        final NdUserLoginCompleteListener loginCloseListener = new NdUserLoginCompleteListener() {
		
		
		            @Override
		            public  void onLoginComplete(int status) {
					     	// Status 0 maps to onLogin(0) and any other status to onLogin(-1), and
					     	// the native callback runs before the toast is shown.
					     	if (status == 0){
					       		onLogin(0);
					     		Toast.makeText(sContext, "登录成功", Toast.LENGTH_SHORT).show();
					    	}
					    	else{
					    		onLogin(-1);
						    	Toast.makeText(sContext,"登录失败", Toast.LENGTH_SHORT).show();
							}
		            }
		        };
	
              sContext.runOnUiThread(new Runnable() {
                  
                  @Override
                  public void run() {
                  	platform.login(1, loginCloseListener);
                  }
              });

		        return 0;
	                
	        }
     	
        }
     	// Reached only when sContext was null, after onLogin(-1) has already been sent.
     	return -1;
    }

    
    /**
     * Copies the arguments into an NdBuyInfo and posts doPay to the UI thread, so 0 means the
     * request was queued, not that payment succeeded; the payment outcome comes later through
     * onPay.
     */
    public static int pay(String serial, String productId, String productName, float fProductPrice, float productOrignalPrice, int count, String description) {
    	if (sContext == null)
    	{
    		onPay(serial, productId, -1);
    	}
        else
        {
	     	//get paramters from JNI, and fill the NdBuyInfo structure
        	final NdBuyInfo order = new NdBuyInfo();
        	order.setSerial(serial);
	     	order.setProductId(productId);
	     	order.setProductName(productName);
	     	order.setProductPrice(fProductPrice);
	     	order.setProductOrginalPrice(productOrignalPrice);
	     	order.setCount(count);
	     	order.setPayDescription(description);
	        final NdCommplatform platform = NdCommplatform.getInstance();
	
	        sContext.runOnUiThread(new Runnable() {
	            
	            @Override
	            public void run() {
	            	doPay(order);
	            }
	        });
	
	        return 0;
        }
		return -1;
    }
    public static int enter(int iCount) {
    	if (sContext == null)
    	{
    		onEnter(-1);
    	}
        else
        {
	        final NdCommplatform platform = NdCommplatform.getInstance();
	
	        	final int nCount = iCount;
	        	Thread thread = new Thread()
	            {
	            	            	@Override
	            	            	public void run()
	            	            	{
	            	            		// With iCount 3 this builds serials "000", "001", "002"
	            	            		// and product IDs "1000", "1001", "1002", each priced 10.0
	            	            		// with count 1; iCount 0 gives an empty array.
	            	            		NdBuyInfo []buyInfoArray = new NdBuyInfo[nCount];
	            	            		for(int i = 0; i < nCount; ++i)
	            	            		{
	            	            			NdBuyInfo buyItem = new NdBuyInfo();
	            	            			buyItem.setSerial("00"+ i);     	//buy product with serial numer "00i"
	            	            			buyItem.setProductId("100"+ i);
	            	            			buyItem.setProductPrice(10.0f);
	            	            			buyItem.setProductName("test product " + i);
	            	                        buyItem.setCount(1);
	            	                        buyInfoArray[i] = buyItem;
	            	            		}
	            	            		
	            	            		platform.enterAppCenter(sContext, buyInfoArray, new NdEnterAppCenterListener() {
	            							
	            							@Override
	            							public void onEnterAppCenterCompleted(int code) {
	            								// Reports 0 whatever code the SDK passes.
	            								onEnter(0);
	            							}
	            						});
	            	            	}
	            	            };
	            	            thread.start();
		     	
        		return 0;
        }
     	return -1;
    }

   
    /**
     * Returns the SDK's own value from ndUniPayAsyn, or -1 without an activity; pay discards this
     * value because it runs inside a Runnable.
     */
    static int doPay (final NdBuyInfo order) {
    	if (sContext == null)
    	{
    		return -1;
    	}
    	
    	final NdCommplatform platform = NdCommplatform.getInstance();
    
	    return platform.ndUniPayAsyn(order, sContext, new NdMiscCallbackListener.OnPayProcessListener() {
	
	        @Override
	        public void finishPayProcess(int code) {
	            // Each listed code gets its own toast and any other code falls to the last branch;
	            // after the toast, every code is passed unchanged to onPay with the order's serial
	            // and product ID.
	            if (code == 0) {
	                Toast.makeText(sContext, "购买成功", Toast.LENGTH_SHORT).show();
	            }
	            else if (code == -18003) {
	                Toast.makeText(sContext, "购买失败", Toast.LENGTH_SHORT).show();
	            }
	            else if(code == -18004) {
	                Toast.makeText(sContext, "取消购买", Toast.LENGTH_SHORT).show();
	            } else if (code == -6004) {
	                Toast.makeText(sContext, "异步支付，短信已经发", Toast.LENGTH_SHORT).show();
	            }  else if (code == -4004) {
	                Toast.makeText(sContext, "订单已提交", Toast.LENGTH_SHORT).show();
	            }else {
	                Toast.makeText(sContext, "购买失败", Toast.LENGTH_SHORT).show();
	            }
	             
             	onPay(order.getSerial(), order.getProductId(), code);
	        }
	    });
    }
	    
    /**
     * Implemented on the native side; this class passes 0 for success and -1 for failure.
     */
    public static native void onLogin(int bResult); 
    
    public static native void onPay(String sSerial, String productId, int bResult); 

    public static native void onEnter(int bResult); 
}
