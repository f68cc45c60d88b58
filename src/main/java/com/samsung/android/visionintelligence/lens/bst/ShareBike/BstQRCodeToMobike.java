/*
 * Recognises share-bike QR links by their web prefixes and turns one into the bike app's unlock
 * deep link carrying the bike id.
 */
package com.samsung.android.visionintelligence.lens.bst.ShareBike;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class BstQRCodeToMobike implements BstShareBikeInterface {
    private static final String TAG = "BstQRCodeToMobike";
    private static final String[] MOBIKE_URIS = {
            "http://www.mobike.com",
            "https://www.mobike.com",
            "www.mobike.com"
    };
    private static final String MOBIKE_PACKAGENAME = "com.mobike.mobikeapp";

    public String getShareBikePackageName(){
        return MOBIKE_PACKAGENAME; }

    /**
     * Runs a case-sensitive prefix test against each entry; null gives false.
     */
    public boolean isShareBikeUri(String uri) {
        if (uri != null) {
            for(String tmp : MOBIKE_URIS){
                if (uri.startsWith(tmp)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean launchShareBike(Context context,String searchString){
        Log.v(TAG,"Launch Mobike App");
        // split takes a regex, hence the escaped "?". "...?b=8571" yields the id "8571" and an
        // unlock URI with bikeid=8571. Text without "?b=" leaves one element, so tmp[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] tmp = searchString.split("\\?b=");
        String mBikeId = tmp[1];

        Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse("mobike://home/unlock?bikeid=" + mBikeId));
          BstShareBikeUtil.startActivity(context,intent);
          return true;
    }
}
