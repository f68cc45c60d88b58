/*
 * Static helpers for the vision provider that keep no state beyond the log tag. getUserContent
 * handles the PLACE category: it reads the ids of recently viewed media, turns a metre radius into
 * a latitude/longitude box, and passes the box and the exclusion list to
 * getMediaListWithinLocationRange, which reads matching image rows into MediaInfo objects.
 * populateLogos fetches each place's venue JSON through FourSquareAPI and hands it to
 * parseVenueLogo, which writes chain and logo fields onto the place. Every place passed in must be
 * a VisionPlaceItem because of that cast. The remaining helpers join strings, cap a place list at
 * ten and screen coordinates.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

import android.content.Context;
import android.database.Cursor;

import com.samsung.android.visionintelligence.provider.visionCommon.category.MediaInfo;
import com.samsung.android.visionintelligence.provider.visionCommon.common.Log;
import com.samsung.android.visionintelligence.provider.visionCommon.cpdatawrapper.FourSquareAPI;
import com.samsung.android.visionintelligence.provider.visionCommon.modeItem.VisionPlaceItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VisionIntelligenceHelper {

    public static final String BOOK_AUTHOR = "bookAuthor";
    /**
     * Every log call in this class uses this tag, the simple class name.
     */
    private static final String TAG = VisionIntelligenceHelper.class.getSimpleName();

    /**
     * Joins the list with bare commas, for example ["a","b","c"] gives "a,b,c". A null or empty
     * list returns null rather than an empty string.
     */
    public static String converttoString(ArrayList<String> modeList) {
        String mMode = null;
        if (modeList != null) {
            if (modeList.size() > 0) {
                StringBuilder strBuild = null;
                for (String mode : modeList) {
                    // The first element seeds the builder, so the result has no leading comma.
                    if (strBuild == null) {
                        strBuild = new StringBuilder(mode);
                    } else {
                        strBuild.append(",");
                        strBuild.append(mode);
                    }
                }
                if (strBuild != null) {
                    mMode = strBuild.toString();
                }
            }
        }

        return mMode;
    }

    // Returns at most the first 10 places, or null when there are none.
    public static ArrayList<IPlaceItemInterface> filterPlaces(ArrayList<VisionPlaceItem> placeTypeItems) {
        // Stays null unless the input has at least one element, so callers must check for null as
        // well as for empty.
        ArrayList<IPlaceItemInterface> scannedPlaceList = null;
        if(placeTypeItems != null && placeTypeItems.size() > 0) {
            scannedPlaceList = new ArrayList<>();
            int limitLoop = placeTypeItems.size();
            int maxLimit = 10;
            // Both bounds are checked: 15 items add indices 0 to 9, while 3 items add all 3. The
            // list holds the same VisionPlaceItem objects, not copies.
            for (int indexLoop = 0; indexLoop < limitLoop && indexLoop < maxLimit; indexLoop++) {
                Log.d(TAG, "Suggested venue ", placeTypeItems.get(indexLoop).getId());
                scannedPlaceList.add(placeTypeItems.get(indexLoop));
            }
        }

        return scannedPlaceList;
    }

    /**
     * Returns null when the context is null, the cursor is null, or the query matches no rows. If
     * an exception is thrown after rows start being read, the rows gathered so far are still
     * returned, because the catch does not reset the list.
     */
    private static ArrayList<MediaInfo> getMediaListWithinLocationRange(Context context, String selection, String[] selectionArgs) {
        ArrayList<MediaInfo> mediaListWithinLocationRange = null;
        Cursor cursor = null;
        try {
            Log.v(TAG, "Selection ", selection, " args ", Arrays.toString(selectionArgs));
            if (context != null) {
                cursor = context.getContentResolver().query(CMHProviderInterface.FILES_TABLE_URI,
                        new String[] {"media_id", "uri", "_data", "latitude", "longitude", "datetaken", "is_cloud", "cloud_thumb_path"},
                        selection, selectionArgs , null);
            }
            // moveToFirst is false for an empty result, so the method returns null rather than an
            // empty list.
            if (cursor != null && cursor.moveToFirst()) {
                Log.i(TAG, "Media count " + cursor.getCount());
                mediaListWithinLocationRange = new ArrayList<>();
                // Uses a do-while because moveToFirst has already placed the cursor on the first
                // row.
                do {
                    long mediaId = cursor.getLong(cursor.getColumnIndex("media_id"));
                    long dateTaken = cursor.getLong(cursor.getColumnIndex("datetaken"));
                    int isCloud = cursor.getInt(cursor.getColumnIndex("is_cloud"));
                    String uri = "content://media/external/images/media/" + mediaId;
                    // When is_cloud equals 2 the path comes from cloud_thumb_path, and any other
                    // value uses _data.
                    String path = isCloud == 2 ? cursor.getString(cursor.getColumnIndex("cloud_thumb_path"))
                            : cursor.getString(cursor.getColumnIndex("_data"));
                    double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                    Log.d(TAG, "mediaId ", mediaId, " path ", path, " latitude ", latitude, " longitude ", longitude);
                    mediaListWithinLocationRange.add(new MediaInfo(mediaId, dateTaken, uri, path, latitude, longitude));

                } while (cursor.moveToNext());


            } else {
                Log.v(TAG, " Null cursor ");
            }
        } catch (Exception e) {
            Log.throwable(TAG, "getMediaListWithinLocationRange exception", e);
        } finally {
            // Runs on every path, including after a caught exception, so the cursor is always
            // released.
            if (cursor != null) {
                cursor.close();
            }
        }
        return mediaListWithinLocationRange;
    }

    /**
     * Only PLACE is handled, and any other category logs and returns null. expiry is in
     * milliseconds and the radius is in metres. A null context throws inside the try, and the
     * catch turns that into a null result.
     */
    public static ArrayList<MediaInfo> getUserContent(Context context, VisionServiceInterface.CategoryType category,
                                                      double deviceLatitude, double deviceLongitude, double radiusInMeters, long expiry) {
        ArrayList<MediaInfo> mediaListWithinLocationRange = null;
        Cursor cursor = null;
        try {

            switch (category) {
                case PLACE:
                    // expiry is in milliseconds; rows viewed at or after now - expiry are matched.
                    long expiredTime = System.currentTimeMillis() - expiry;
                    String query = "view_time >= " + expiredTime;
                    // group_concat collapses every matching row into one comma-separated string
                    // such as "3,7,9". When no rows match, SQLite returns NULL, which leaves
                    // mediaIds null.
                    String[] projection = {"group_concat(media_id)"};
                    cursor = context.getContentResolver().query(VisionProviderInterface.PLACE_USER_CONTENT_VIEW_TABLE_URI, projection, query, null, null);
                    String mediaIds = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        mediaIds = cursor.getString(0);
                    }
                    // Holds degrees of latitude, not metres, at about 110574 m per degree. For
                    // example, 1000 m gives 1000 / 110574 ≈ 0.00904°.
                    double latitudeInMeters =  radiusInMeters / 110574.0;
                    // A degree of longitude spans 111320 m times cos(latitude). At 37°, cos ≈
                    // 0.7986, so 1000 m gives ≈ 0.01125°. Near the poles the divisor approaches
                    // zero and the span grows without bound.
                    double longitudeInMeters =  radiusInMeters / (Math.cos(Math.toRadians(deviceLatitude)) * 111.32 * 1000);
                    Log.d(TAG, "latitudeDeltaInMeters ", latitudeInMeters, " longitudeDeltaInMeters ", longitudeInMeters);

                    // The search area is a box, not a circle, so its corners lie farther than the
                    // radius. At (37.0, 127.0) with 1000 m, the box runs from 36.99096 to 37.00904
                    // in latitude and from 126.98875 to 127.01125 in longitude.
                    double minimumLatitude = deviceLatitude - latitudeInMeters;
                    double maximumLatitude = deviceLatitude + latitudeInMeters;
                    double minimumLongitude = deviceLongitude - longitudeInMeters;
                    double maximumLongitude = deviceLongitude + longitudeInMeters;
                    StringBuilder currentContentSelection = new StringBuilder();
                    currentContentSelection.append("latitude >= ? AND latitude <= ? AND longitude >= ? AND longitude <= ? ");

                    // Media viewed within the expiry window is excluded only when the first query
                    // returned ids. The id string is placed directly into the SQL, not bound as an
                    // argument.
                    if (mediaIds != null) {
                        currentContentSelection.append(" AND ").append("media_id NOT IN ( " + mediaIds + ")");
                    }
                    // The five placeholders bind in this order: minimum latitude, maximum
                    // latitude, minimum longitude, maximum longitude, media_type. Any change to
                    // the clause must keep the argument array below in the same order.
                    currentContentSelection.append(" AND ").append("media_type = ? ");

                    String[] currentContentSelectionArgs = {String.valueOf(minimumLatitude), String.valueOf(maximumLatitude),
                            String.valueOf(minimumLongitude), String.valueOf(maximumLongitude), String.valueOf(1)};

                    // Exceptions while reading media are caught inside this call, so the catch
                    // below mainly sees failures from the first query.
                    mediaListWithinLocationRange = getMediaListWithinLocationRange(context, currentContentSelection.toString(), currentContentSelectionArgs);
                    break;
                default:
                    Log.d(TAG, "Invalid category type");
            }

        } catch (Exception e) {
            Log.throwable(TAG, "getUserContent exception", e);
            // Clears any result, so a failure here yields null rather than a partial list.
            mediaListWithinLocationRange = null;
        } finally {
            // Closes only the group_concat cursor, because the media cursor is closed inside
            // getMediaListWithinLocationRange.
            if (cursor != null) {
                cursor.close();
            }
        }
        return mediaListWithinLocationRange;
    }

    /**
     * Both ranges are inclusive, but a value of exactly 0.0 is rejected, so (0.0, 10.0) gives
     * false. A NaN makes every comparison false, so the result is false.
     */
    public static boolean isValidCoordinates(double latitude, double longitude) {
        return latitude >= -90.0d && latitude <= 90.0d && longitude >= -180.0d && longitude <= 180.0d
                && latitude != 0.0d && longitude != 0.0d;
    }

    /**
     * Walks response.venue.venueChains and sets each chain's id and best name onto the venue. It
     * stops at the first chain that has a logo, after setting the logo fields. The stored id and
     * name therefore come from that chain, or from the last chain when none has a logo.
     */
    private static void parseVenueLogo(String response, IPlaceItemInterface venue) {
        Log.d(TAG, "Inside parseResponse");
        // A null response or venue leaves the venue unchanged.
        if (response == null || venue == null) {
            return;
        }
        JSONArray venueChains = null;
        JSONObject object = null;
        int i = 0;
        try {
            JSONTokener tokener = new JSONTokener(response);
            JSONObject finalResult = (JSONObject) tokener.nextValue();
            if (finalResult != null && finalResult.has("response")) {
                JSONObject response_from_results = finalResult.getJSONObject("response");
                if (response_from_results != null && (response_from_results.has("venue"))) {
                    if (!response_from_results.has("venue")) return;
                    JSONObject venueObject = response_from_results.getJSONObject("venue");
                    if (venueObject != null && venueObject.has("venueChains")) {
                        venueChains = venueObject.getJSONArray("venueChains");
                        if (venueChains == null)
                            return;
                        int size = venueChains.length();
                        for (i = 0; i < size; i++) {
                            object = venueChains.getJSONObject(i);
                            // A chain entry that is not an object throws JSONException, which ends
                            // parsing. Fields set before that point stay on the venue.
                            if (object.has("id")) {
                                ((VisionPlaceItem) venue).setVenueChainId(object.getString("id"));
                            }
                            if (object.has("bestName")) {
                                JSONObject bechain = object.getJSONObject("bestName");
                                if (bechain.has("name")) {
                                    ((VisionPlaceItem) venue).setVenueChainName(bechain.getString("name"));
                                }
                            }
                            if (object.has("logo")) {
                                JSONObject logo = object.getJSONObject("logo");
                                if (logo.has("prefix")) {
                                    ((VisionPlaceItem) venue).setLogoIconUrlPrefix(logo.getString("prefix"));
                                }
                                if (logo.has("suffix")) {
                                    ((VisionPlaceItem) venue).setLogoIconUrlSuffix(logo.getString("suffix"));
                                }
                                // The full URL inserts a fixed size between the parts, for example
                                // prefix "P" and suffix ".png" give "P100x100.png".
                                if (logo.has("prefix") && logo.has("suffix")) {
                                    ((VisionPlaceItem) venue).setLogoIconFullUrl(logo.getString("prefix") + "100x100" + logo.getString("suffix"));
                                }
                                // Returns immediately, so chains after the first one with a logo
                                // are never read.
                                return;
                            }
                        }
                    }
                }
            }

        } catch (JSONException jsonException) {
            // Only JSON errors are caught here, and values already written to the venue are kept.
            Log.throwable(TAG, "Parsing Exception : ", jsonException);
        }
    }

    /**
     * Makes one FourSquareAPI.getVenueLogos call per place, in list order, and updates each place
     * in place. A null list does nothing, while each element must be non-null and a
     * VisionPlaceItem.
     */
    public static void populateLogos(Context context, ArrayList<IPlaceItemInterface> places) {
        Log.d(TAG, "Populating logos");
        if (places != null) {
            for (int indexLoop = 0; indexLoop < places.size(); indexLoop++) {
                IPlaceItemInterface placeItem = places.get(indexLoop);
                String venueId = placeItem.getId();
                // The response goes straight to the parser, so a null response leaves that place
                // unchanged.
                String venueChainResponse = FourSquareAPI.getVenueLogos(context, venueId);
                parseVenueLogo(venueChainResponse, placeItem);
            }
        }

    }
}
