// Stand-in for FriendDist's result type: the user's total friend count, as FriendDistAdapter fills it.
package com.xiaonei.xce.frienddist;

public class FriendDistWithTotal<C extends FriendDistCount> {
	private int totalCount;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
