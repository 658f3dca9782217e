/*
 * Factory that gives FriendDistAdapter new count and with-total objects. FriendsChecker reads the
 * total count from the with-total object.
 */
package checker;

import com.xiaonei.xce.frienddist.FriendDistFactory;

class MyFriendDistFactory implements FriendDistFactory<MyFriendDistCount, MyFriendDistWithTotal> {

	public MyFriendDistCount createFriendDistCount() {
		return new MyFriendDistCount();
	}

	public MyFriendDistWithTotal createFriendDistWithTotal() {
		return new MyFriendDistWithTotal();
	}

}
