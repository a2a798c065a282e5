// Stand-in for the platform SDK (com.nd.commplatform), which no registry serves: the answer of enterAppCenter.
package com.nd.commplatform;

public interface NdEnterAppCenterListener {
	void onEnterAppCenterCompleted(int code);
}
