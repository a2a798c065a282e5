// Stand-in for the platform SDK (com.nd.commplatform), which no registry serves: the sign-in, pay and background listeners.
package com.nd.commplatform;

public class NdMiscCallbackListener {
	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}

	public interface OnPlatformBackground {
		void onPlatformBackground();
	}
}
