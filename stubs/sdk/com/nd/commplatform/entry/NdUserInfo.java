// Stand-in for the platform SDK (com.nd.commplatform), which no registry serves: another player's details.
package com.nd.commplatform.entry;

public class NdUserInfo {
	private final String checkSum;

	public NdUserInfo(String checkSum) { this.checkSum = checkSum; }
	public String getCheckSum() { return checkSum; }
}
