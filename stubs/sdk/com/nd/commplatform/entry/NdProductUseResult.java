// Stand-in for the platform SDK (com.nd.commplatform), which no registry serves: the answer of ndUseHolding.
package com.nd.commplatform.entry;

public class NdProductUseResult {
	private final boolean success;

	public NdProductUseResult(boolean success) { this.success = success; }
	public boolean isSuccess() { return success; }
}
