/*
 * Empty subclass giving the buddy-apply cache adapter a concrete element type.
 */
package checker;

import com.xiaonei.xce.buddyapplycache.BuddyApplyCacheData;

class MyBuddyApplyCacheData extends BuddyApplyCacheData {

}
