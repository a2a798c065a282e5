// Stand-in for the platform SDK (com.nd.commplatform), which no registry serves: how many of a product are held.
package com.nd.commplatform.entry;

public class NdProductAuthInfo {
	private final int remainCnt;

	public NdProductAuthInfo(int remainCnt) { this.remainCnt = remainCnt; }
	public int getRemainCnt() { return remainCnt; }
}
