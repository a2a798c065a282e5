// Stand-in for the platform SDK (com.nd.commplatform), which no registry serves: one product bought.
package com.nd.commplatform.entry;

public class NdPurchasedProductInfo {
	private final String productId;
	private final NdProductAuthInfo productAuthInfo;

	public NdPurchasedProductInfo(String productId, NdProductAuthInfo productAuthInfo) {
		this.productId = productId;
		this.productAuthInfo = productAuthInfo;
	}
	public String getProductId() { return productId; }
	public NdProductAuthInfo getProductAuthInfo() { return productAuthInfo; }
}
