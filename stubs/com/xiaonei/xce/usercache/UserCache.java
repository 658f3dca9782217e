// Stand-in for UserCache's entry type: a user's status, as UserCacheAdapter fills it.
package com.xiaonei.xce.usercache;

public class UserCache {
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
