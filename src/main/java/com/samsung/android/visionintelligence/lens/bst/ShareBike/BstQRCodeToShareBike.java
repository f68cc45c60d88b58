/*
 * Entry point for scanned QR text, active only when viCountryUtil reports a China model. Text
 * matching the BstQRCodeToMobike prefixes goes to the assistant app when it offers the share-bike
 * service; otherwise the user is sent to upgrade the assistant. It returns true whenever the text
 * matched, whichever branch ran, and false otherwise.
 */
package com.samsung.android.visionintelligence.lens.bst.ShareBike;

import android.content.Context;

import com.samsung.android.visionintelligence.feature.viCountryUtil;

public class BstQRCodeToShareBike {
    public BstQRCodeToShareBike(){
    }


    public static boolean launchShareBike(Context context,String searchString){
        if (viCountryUtil.getInstance().isChinaModel()){
            // Lowercased so that MOBIKE_URIS prefix matching ignores case. S Assistant receives the
            // original scanned text.
            String lowerSearchString = searchString.toLowerCase();
            BstQRCodeToMobike QRCodeToMobike = new BstQRCodeToMobike();
            if (QRCodeToMobike.isShareBikeUri(lowerSearchString)){
                if (BstShareBikeSAssistantUtil.checkSAssistant(context)){
                    BstShareBikeSAssistantUtil.startSAssistantUnlock(context,searchString);
                }else {
                    BstShareBikeSAssistantUtil.upgradeSAssistant(context);
                }
                return true;
            }
        }
        return false;
    }
}
