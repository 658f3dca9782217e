/*
 * Empty subclass of FriendDistCount that adds no fields or behavior.
 */
package checker;

import com.xiaonei.xce.frienddist.FriendDistCount;

class MyFriendDistCount extends FriendDistCount {

}
