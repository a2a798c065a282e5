// Stand-in for the platform SDK (com.nd.commplatform), which no registry serves: what ndGetMyInfo() gives.
package com.nd.commplatform.entry;

public class NdMyInfo {
	private final NdMyBaseInfo baseInfo;

	public NdMyInfo(NdMyBaseInfo baseInfo) { this.baseInfo = baseInfo; }
	public NdMyBaseInfo getNdMyBaseInfo() { return baseInfo; }
}
