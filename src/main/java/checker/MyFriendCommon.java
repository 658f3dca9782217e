/*
 * Empty subclass of FriendCommon that adds no fields or behavior.
 */
package checker;

import mop.hi.oce.domain.model.FriendCommon;

class MyFriendCommon extends FriendCommon {

}
