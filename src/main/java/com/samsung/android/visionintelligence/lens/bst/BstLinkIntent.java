/*
 * Static helpers that turn a place id, a coordinate or an address text into a map intent and start
 * it from the given activity. The place-id and coordinate paths first pass through the map checker
 * and stop silently when it returns false.
 */
package com.samsung.android.visionintelligence.lens.bst;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

public class BstLinkIntent {

    public static void LinkToPOI(Activity activity, String data) {
        BstBaiduMapChecker mBstBaiduMapChecker = new BstBaiduMapChecker(activity);
        if (mBstBaiduMapChecker.checkDownload()) {

            Intent intent = new Intent();
            // The id is appended unencoded, so "abc" gives
            // "...detail?uid=abc&show_type=detail_page". The intent has no action, so resolution
            // rests on the URI scheme.
            intent.setData(Uri.parse(
                    "baidumap://map/place/detail?uid=" + data + "&show_type=detail_page"));
            activity.startActivity(intent);
        }
    }

    public static void LinkMap(Activity activity, Location location, String shortAddr) {
        if (location == null) {
            return;
        }
        BstBaiduMapChecker mBstBaiduMapChecker = new BstBaiduMapChecker(activity);
        if (mBstBaiduMapChecker.checkDownload()) {

            // For latitude 31.2, longitude 121.5 and address "A B", this builds
            // "geo:31.2,121.5?q=31.2, 121.5(A%20B)". Only the label is encoded.
            Uri uri = Uri.parse("geo:" + location.getLatitude() + "," + location.getLongitude() +
                    "?q=" + location.getLatitude() + ", " + location.getLongitude() +
                    "(" + Uri.encode(shortAddr) + ")");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }


    public static void LinkMap(Activity activity, String location, String shortAddr) {
        if (location == null) {
            return;
        }


        // This overload skips the checker, so any geo handler may open it. The 0,0 centre with an
        // encoded query, such as "geo:0,0?q=X(Y)", asks the handler to search for the text.
        Uri uri = Uri.parse("geo:" + 0 + "," + 0 +
                "?q=" + Uri.encode(location) +
                "(" + Uri.encode(shortAddr) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);

    }

}
