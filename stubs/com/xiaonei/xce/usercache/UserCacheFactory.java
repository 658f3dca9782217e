// Stand-in for UserCache's factory type, through which the caller chooses the type it gets back.
package com.xiaonei.xce.usercache;

public interface UserCacheFactory<T extends UserCache> {
	T createUserCache();
}
