// Stand-in for the Bixby Vision SDK's nearby place detail item: a place with its details.
package com.samsung.android.sdk.bixbyvision.bst.lib.place;

public class BstNearbyDetailItem extends BstNearbyItem {
}
