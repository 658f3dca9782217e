/*
 * Empty subclass of UserCache that adds no fields or behavior.
 */
package checker;

import com.xiaonei.xce.usercache.UserCache;

class MyUserCache extends UserCache {

}
