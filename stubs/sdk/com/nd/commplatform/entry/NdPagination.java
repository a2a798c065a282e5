// Stand-in for the platform SDK (com.nd.commplatform), which no registry serves: which page of a list to get.
package com.nd.commplatform.entry;

public class NdPagination {
	private int pageIndex;
	private int pageSize;

	public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
	public int getPageIndex() { return pageIndex; }
	public void setPageSize(int pageSize) { this.pageSize = pageSize; }
	public int getPageSize() { return pageSize; }
}
