/*
 * Empty subclass of FriendShare that adds no fields or behavior.
 */
package checker;

import mop.hi.oce.domain.model.FriendShare;

class MyFriendShare extends FriendShare {

}
