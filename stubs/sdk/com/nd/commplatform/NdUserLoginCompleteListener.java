// Stand-in for the platform SDK (com.nd.commplatform), which no registry serves: the answer of login(int, listener).
package com.nd.commplatform;

public interface NdUserLoginCompleteListener {
	void onLoginComplete(int status);
}
