// Stand-in for FriendDist's per-network count type, which checker.MyFriendDistCount extends.
package com.xiaonei.xce.frienddist;

public class FriendDistCount {
}
