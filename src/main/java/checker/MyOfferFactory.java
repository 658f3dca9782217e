/*
 * Factory whose create method returns a new MyOfferData on each call.
 */
package checker;

import com.xiaonei.xce.offerfriends.OfferFactory;

class MyOfferFactory implements OfferFactory<MyOfferData> {

	public MyOfferData create() {
		return new MyOfferData();
	}

}
