/*
 * Empty subclass of OfferData that adds no fields or behavior.
 */
package checker;

import com.xiaonei.xce.offerfriends.OfferData;

class MyOfferData extends OfferData {

}
