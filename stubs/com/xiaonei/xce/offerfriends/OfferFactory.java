// Stand-in for the OfferFriends service's factory type, which checker.MyOfferFactory implements.
package com.xiaonei.xce.offerfriends;

public interface OfferFactory<T extends OfferData> {
	T create();
}
