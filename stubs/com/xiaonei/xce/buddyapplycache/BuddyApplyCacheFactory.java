// Stand-in for BuddyApplyCache's factory type, through which the caller chooses the types it gets back.
package com.xiaonei.xce.buddyapplycache;

public interface BuddyApplyCacheFactory<T extends BuddyApplyCacheData, W extends BuddyApplyCacheWithTotal<T>> {
	T createBuddyApplyCacheData();

	W createBuddyApplyCacheWithTotal();
}
