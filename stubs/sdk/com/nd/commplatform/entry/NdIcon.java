// Stand-in for the platform SDK (com.nd.commplatform), which no registry serves: a fetched portrait (nothing of it is read).
package com.nd.commplatform.entry;

public class NdIcon {
}
