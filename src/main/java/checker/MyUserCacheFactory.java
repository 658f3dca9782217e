/*
 * Factory whose createUserCache returns a new MyUserCache on each call.
 */
package checker;

import com.xiaonei.xce.usercache.UserCacheFactory;

class MyUserCacheFactory implements UserCacheFactory<MyUserCache> {

	public MyUserCache createUserCache() {
		return new MyUserCache();
	}

}
