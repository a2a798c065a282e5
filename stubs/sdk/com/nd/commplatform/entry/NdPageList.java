// Stand-in for the platform SDK (com.nd.commplatform), which no registry serves: one page of a list and its total.
package com.nd.commplatform.entry;

import java.util.List;

public class NdPageList<T> {
	private final List<T> list;
	private final int totalCount;

	public NdPageList(List<T> list, int totalCount) {
		this.list = list;
		this.totalCount = totalCount;
	}
	public List<T> getList() { return list; }
	public int getTotalCount() { return totalCount; }
}
