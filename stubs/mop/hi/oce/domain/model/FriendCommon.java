// Stand-in for the network's FriendCommon model type, which checker.MyFriendCommon extends.
package mop.hi.oce.domain.model;

public class FriendCommon {
}
