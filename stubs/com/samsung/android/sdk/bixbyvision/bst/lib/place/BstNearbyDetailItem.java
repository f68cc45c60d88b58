// Stand-in for the vision SDK's nearby place detail item: a place with its details.
package com.samsung.android.sdk.bixbyvision.bst.lib.place;

public class BstNearbyDetailItem extends BstNearbyItem {
}
