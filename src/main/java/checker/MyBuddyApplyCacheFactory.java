package checker;

import com.xiaonei.xce.buddyapplycache.BuddyApplyCacheFactory;

/**
 * Gives BuddyApplyCacheAdapter the concrete applicant and result types it fills in.
 */
class MyBuddyApplyCacheFactory implements BuddyApplyCacheFactory<MyBuddyApplyCacheData, MyBuddyApplyCacheDataWithTotal> {

	public MyBuddyApplyCacheData createBuddyApplyCacheData() {
		return new MyBuddyApplyCacheData();
	}

	public MyBuddyApplyCacheDataWithTotal createBuddyApplyCacheWithTotal() {
		return new MyBuddyApplyCacheDataWithTotal();
	}

}
