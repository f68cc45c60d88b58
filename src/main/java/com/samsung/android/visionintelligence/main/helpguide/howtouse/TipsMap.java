/*
 * Supplies mode id lists filtered by device support, and maps single ids to a display-name string
 * and a drawable resource. The two list builders walk a fixed array in order and keep the ids that
 * ModeChecker reports as supported. Both pass the shared static launchMode, so that field must
 * hold the intended value before either is called. getModeName and getDrawable are switch lookups
 * that throw IllegalArgumentException for ids they do not cover, and the two do not cover the same
 * ids.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.ModeChecker;

import java.util.ArrayList;

public class TipsMap {
    private static final String TAG = "TipsMap";
    /**
     * Public and static, so whatever value was last assigned is what both list builders pass to
     * ModeChecker.
     */
    public static int launchMode;
    /**
     * Array order is kept in the filtered list, so reordering it changes the order of the results.
     */
    public static final int how_to_use_lens_map[] = {
            128,
            4,
            9013,
            9014,
            2
    };

    public static final int how_to_use_accessibility_map[] = {
            9016,
            9017,
            9020,
            9019
    };

    public static final int map[] = {
            9014,
            256,
            512,
            128,
            4,
            2,
            9010,
            16,
            64,
            1024,
            9002,
            9001,
            9003,
    };

    /**
     * Returns the supported lens ids in array order; it is empty when ModeChecker rejects every
     * id.
     */
    public static ArrayList<Integer> getHowtoUseLensMap(Context context) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for(int i=0;i<how_to_use_lens_map.length;i++) {
            if(ModeChecker.getInstance().supportMode(context, how_to_use_lens_map[i], launchMode)) {
                list.add(how_to_use_lens_map[i]);
            }
        }
        return list;
    }

    /**
     * Same filter as the lens list, applied to the accessibility ids with the same launchMode.
     */
    public static ArrayList<Integer> getHowtoUseAccessibilityMap(Context context) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for(int i=0;i<how_to_use_accessibility_map.length;i++) {
            if(ModeChecker.getInstance().supportMode(context, how_to_use_accessibility_map[i], launchMode)) {
                list.add(how_to_use_accessibility_map[i]);
            }
        }
        return list;
    }

    // Maps a mode id to its display name string
    public static String getModeName(Context context, int mode) {
        // A null context yields null rather than an exception.
        if(context == null) return null;
        String name = null;

        switch (mode) {
            case 2:
                name = context.getString(2131820920);
                break;
            case 4:
                name = context.getString(2131820923);
                break;
            // Ids 8, 81 and 9014 all resolve to the same string resource.
            case 8:
            case 81:
            case 9014:
                name = context.getString(2131821239);
                break;
            case 64:
                name = context.getString(2131822487);
                break;
            case 128:
                name = context.getString(2131821240);
                break;
            case 256:
                name = context.getString(2131820914);
                break;
            case 512:
                name = context.getString(2131821234);
                break;
            case 1024:
                name = context.getString(2131820918);
                break;
            case 4096:
                name = context.getString(2131820599);
                break;

            case 9001:
                name = context.getString(2131821206);
                break;
            case 9003:
                name = context.getString(2131821192);
                break;
            case 9004:
                name = context.getString(2131821062);
                break;
            case 9010:
                name = context.getString(2131821194);
                break;
            case 9015:
                name = context.getString(2131821233);
                break;

            // Any id without a case, for example 32, throws, so callers must pass only ids listed
            // here.
            default:
                throw new IllegalArgumentException("getModeName mode is not defined : " + mode);
        }
        return name;
    }

    // Maps a mode id to its tips illustration drawable
    public static int getDrawable(int mode) {
        // Every request is logged, including ones that then throw.
        Log.d(TAG, "getDrawable: " + mode);
        // Every case assigns a resource id and the default throws, so the initial 0 is never
        // returned.
        int id = 0;
        switch (mode) {
            case 2:
                id = 2131231284;
                break;
            case 4:
                id = 2131231286;
                break;
            case 64:
                id = 2131231287;
                break;
            case 128:
                id = 2131231288;
                break;
            case 256:
                id = 2131231279;
                break;
            case 512:
                id = 2131231277;
                break;
            case 1024:
                id = 2131231281;
                break;
            case 4096:
                id = 2131231276;
                break;

            case 9001:
                id = 2131231278;
                break;
            case 9003:
                id = 2131231283;
                break;
            case 9004:
                id = 2131231280;
                break;
            case 9010:
                id = 2131231282;
                break;
            // Covers 9014 but not 8, 81 or 9015, so an id that has a name in getModeName can still
            // throw here.
            case 9014:
                id = 2131231285;
                break;

            // Unknown ids throw IllegalArgumentException rather than returning 0, so a caller
            // cannot mistake a missing drawable for a valid one.
            default:
                throw new IllegalArgumentException("This mode is not defined : " + mode);
        }
        return id;
    }
}
