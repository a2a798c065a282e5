// Stand-in for the platform SDK (com.nd.commplatform), which no registry serves: a listener for one answer.
package com.nd.commplatform;

public abstract class NdCallbackListener<T> {
	public abstract void callback(int code, T t);
}
