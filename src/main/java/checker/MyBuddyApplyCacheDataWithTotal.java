/*
 * Empty subclass giving the buddy-apply adapter a concrete list-with-total type.
 */
package checker;

import com.xiaonei.xce.buddyapplycache.BuddyApplyCacheWithTotal;

class MyBuddyApplyCacheDataWithTotal extends BuddyApplyCacheWithTotal<MyBuddyApplyCacheData> {

}
