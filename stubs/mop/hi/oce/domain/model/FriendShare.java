// Stand-in for the network's FriendShare model type, which checker.MyFriendShare extends.
package mop.hi.oce.domain.model;

public class FriendShare {
}
