// Stand-in for BuddyApplyCache's result type: a page of applicants and the user's total, as
// BuddyApplyCacheAdapter fills it.
package com.xiaonei.xce.buddyapplycache;

import java.util.ArrayList;
import java.util.List;

public class BuddyApplyCacheWithTotal<T extends BuddyApplyCacheData> {
	private final List<T> buddyApplyCache = new ArrayList<T>();
	private int totalCount;

	public List<T> getBuddyApplyCache() {
		return buddyApplyCache;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
