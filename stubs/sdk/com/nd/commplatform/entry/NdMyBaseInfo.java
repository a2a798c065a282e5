// Stand-in for the platform SDK (com.nd.commplatform), which no registry serves: the logged-in player's base info.
package com.nd.commplatform.entry;

public class NdMyBaseInfo {
	private final String checkSum;

	public NdMyBaseInfo(String checkSum) { this.checkSum = checkSum; }
	public String getCheckSum() { return checkSum; }
}
