// Stand-in for FriendDist's factory type, through which the caller chooses the types it gets back.
package com.xiaonei.xce.frienddist;

public interface FriendDistFactory<C extends FriendDistCount, W extends FriendDistWithTotal<C>> {
	C createFriendDistCount();

	W createFriendDistWithTotal();
}
