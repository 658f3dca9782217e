// Stand-in for the OfferFriends service's data type, which checker.MyOfferData extends.
package com.xiaonei.xce.offerfriends;

public class OfferData {
}
