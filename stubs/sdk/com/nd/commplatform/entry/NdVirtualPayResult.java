// Stand-in for the platform SDK (com.nd.commplatform), which no registry serves: the answer of ndBuyCommodity.
package com.nd.commplatform.entry;

public class NdVirtualPayResult {
	private final String orderSerial;

	public NdVirtualPayResult(String orderSerial) { this.orderSerial = orderSerial; }
	public String getOrderSerial() { return orderSerial; }
}
