/*
 * Empty subclass giving FriendDistAdapter a concrete with-total result type.
 */
package checker;

import com.xiaonei.xce.frienddist.FriendDistWithTotal;

class MyFriendDistWithTotal extends FriendDistWithTotal<MyFriendDistCount> {

}
