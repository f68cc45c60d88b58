/*
 * Resolves a resource ID to a variant chosen for the current device and screen rotation, then
 * inflates or reads that variant. Every public accessor goes through the private getResourceID.
 * That method appends a device suffix (unfold or tablet) and a rotation suffix (landscape or
 * reverse) to the base resource's name, and returns the first candidate that exists in the same
 * package and type. Overloads without flags use all four default suffixes. The isSdumode overloads
 * use them when true and pass nulls when false, which turns off both checks and resolves back to
 * the base resource.
 */
package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.DimenRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.display.DisplayInfo;

public class ResourceHelper {
    private static final String TAG = "ResourceHelper";

    /**
     * Suffixes are appended to the full resource name. For example, a layout named main with
     * SUFFIX_LANDSCAPE becomes main_land, which is picked only if it exists as its own resource in
     * the same package and type.
     */
    private static final String SUFFIX_LANDSCAPE = "_land";
    private static final String SUFFIX_UNFOLD = "_unfold";
    private static final String SUFFIX_TABLET = "_tablet";
    private static final String SUFFIX_REVERSE_LANDSCAPE = "_reverse";

    /**
     * Inflates the best-matching variant of a layout using all four default suffixes; root and
     * attachToRoot go to LayoutInflater.inflate unchanged.
     */
    public static View inflate(LayoutInflater inflater,
                               @LayoutRes int resource,
                               @Nullable ViewGroup root,
                               boolean attachToRoot) {
        return inflate(inflater, resource, root, attachToRoot,
                SUFFIX_UNFOLD, SUFFIX_TABLET, SUFFIX_LANDSCAPE, SUFFIX_REVERSE_LANDSCAPE);
    }

    /**
     * Resolves against the inflater's own context, so the device and rotation checks use that
     * context's display. A null in either flag of a pair disables the check that needs that pair.
     */
    public static View inflate(LayoutInflater inflater,
                               @LayoutRes int resource,
                               @Nullable ViewGroup root,
                               boolean attachToRoot,
                               @Nullable String unfoldFlag,
                               @Nullable String tabletFlag,
                               @Nullable String landFlag,
                               @Nullable String landFlag_reverse) {
        Context mContext = inflater.getContext();
        int id = getResourceID(mContext, resource, unfoldFlag, tabletFlag, landFlag, landFlag_reverse);
        return inflater.inflate(id, root, attachToRoot);
    }

    /**
     * With isSdumode false, all flags are null, so no device or rotation checks run and the base
     * layout is inflated.
     */
    public static View inflate(LayoutInflater inflater,
                               @LayoutRes int resource,
                               @Nullable ViewGroup root,
                               boolean attachToRoot,
                               boolean isSdumode) {
        if (isSdumode) {
            return inflate(inflater, resource, root, attachToRoot,
                    SUFFIX_UNFOLD, SUFFIX_TABLET, SUFFIX_LANDSCAPE, SUFFIX_REVERSE_LANDSCAPE);
        } else {
            return inflate(inflater, resource, root, attachToRoot, null, null, null, null);
        }
    }

    public static float getDimension(Context context, int id) {
        return getDimension(context, id, SUFFIX_UNFOLD, SUFFIX_TABLET, SUFFIX_LANDSCAPE, SUFFIX_REVERSE_LANDSCAPE);
    }

    /**
     * The id is the base resource and may differ from the one actually read; the value is in raw
     * pixels as a float.
     */
    public static float getDimension(Context context,
                                     @DimenRes int id,
                                     @Nullable String unfoldFlag,
                                     @Nullable String tabletFlag,
                                     @Nullable String landFlag,
                                     @Nullable String landFlag_reverse) {
        int resId = getResourceID(context, id, unfoldFlag, tabletFlag, landFlag, landFlag_reverse);
        return context.getResources().getDimension(resId);
    }

    public static float getDimension(Context context, int id, boolean isSdumode) {
        if (isSdumode) {
            return getDimension(context, id, SUFFIX_UNFOLD, SUFFIX_TABLET, SUFFIX_LANDSCAPE, SUFFIX_REVERSE_LANDSCAPE);
        } else {
            return getDimension(context, id, null, null, null, null);
        }
    }

    public static int getDimensionPixelOffset(Context context, int id) {
        return getDimensionPixelOffset(context, id, SUFFIX_UNFOLD, SUFFIX_TABLET, SUFFIX_LANDSCAPE, SUFFIX_REVERSE_LANDSCAPE);
    }

    /**
     * getDimensionPixelOffset truncates toward zero, so 12.7px gives 12.
     */
    public static int getDimensionPixelOffset(Context context,
                                              @DimenRes int id,
                                              @Nullable String unfoldFlag,
                                              @Nullable String tabletFlag,
                                              @Nullable String landFlag,
                                              @Nullable String landFlag_reverse) {
        int resId = getResourceID(context, id, unfoldFlag, tabletFlag, landFlag, landFlag_reverse);
        return context.getResources().getDimensionPixelOffset(resId);
    }

    public static int getDimensionPixelOffset(Context context, int id, boolean isSdumode) {
        if (isSdumode) {
            return getDimensionPixelOffset(context, id, SUFFIX_UNFOLD, SUFFIX_TABLET, SUFFIX_LANDSCAPE, SUFFIX_REVERSE_LANDSCAPE);
        } else {
            return getDimensionPixelOffset(context, id, null, null, null, null);
        }
    }

    public static int getDimensionPixelSize(Context context, int id) {
        return getDimensionPixelSize(context, id, SUFFIX_UNFOLD, SUFFIX_TABLET, SUFFIX_LANDSCAPE, SUFFIX_REVERSE_LANDSCAPE);
    }

    /**
     * getDimensionPixelSize rounds, and any nonzero size is at least one pixel, so 12.5px gives 13
     * and 0.3px gives 1.
     */
    public static int getDimensionPixelSize(Context context,
                                            @DimenRes int id,
                                            @Nullable String unfoldFlag,
                                            @Nullable String tabletFlag,
                                            @Nullable String landFlag,
                                            @Nullable String landFlag_reverse) {
        int resId = getResourceID(context, id, unfoldFlag, tabletFlag, landFlag, landFlag_reverse);
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static int getDimensionPixelSize(Context context, int id, boolean isSdumode) {
        if (isSdumode) {
            return getDimensionPixelSize(context, id, SUFFIX_UNFOLD, SUFFIX_TABLET, SUFFIX_LANDSCAPE, SUFFIX_REVERSE_LANDSCAPE);
        } else {
            return getDimensionPixelSize(context, id, null, null, null, null);
        }
    }

    public static int getInteger(Context context, int id) {
        return getInteger(context, id, SUFFIX_UNFOLD, SUFFIX_TABLET, SUFFIX_LANDSCAPE, SUFFIX_REVERSE_LANDSCAPE);
    }

    public static int getInteger(Context context,
                                 @IntegerRes int id,
                                 @Nullable String unfoldFlag,
                                 @Nullable String tabletFlag,
                                 @Nullable String landFlag,
                                 @Nullable String landFlag_reverse) {
        int resId = getResourceID(context, id, unfoldFlag, tabletFlag, landFlag, landFlag_reverse);
        return context.getResources().getInteger(resId);
    }

    public static int getInteger(Context context, int id, boolean isSdumode) {
        if (isSdumode) {
            return getInteger(context, id, SUFFIX_UNFOLD, SUFFIX_TABLET, SUFFIX_LANDSCAPE, SUFFIX_REVERSE_LANDSCAPE);
        } else {
            return getInteger(context, id, null, null, null, null);
        }
    }


    /**
     * Returns the resolved ID itself with all default suffixes, for callers that need the ID
     * rather than a value.
     */
    public static int getResourceID(Context context, int resId) {
        return getResourceID(context, resId, SUFFIX_UNFOLD, SUFFIX_TABLET, SUFFIX_LANDSCAPE, SUFFIX_REVERSE_LANDSCAPE);
    }

    /**
     * Builds up to three candidate names from the base name and looks them up in a fixed order:
     * device plus rotation, device alone, rotation alone, then the base name. For example, base
     * layout main on an unfolded foldable rotated 90 degrees yields main_unfold_land, main_unfold,
     * main_land and main, and the first with a nonzero ID wins.
     */
    private static int getResourceID(Context context,
                             int resId,
                             @Nullable String unfoldFlag,
                             @Nullable String tabletFlag,
                             @Nullable String landFlag,
                             @Nullable String landFlag_reverse) {
        Resources resources = context.getResources();
        // getResourceName returns the qualified package:type/entry form, so a suffix lands on the
        // entry part and getIdentifier can resolve the longer name directly.
        String resName = resources.getResourceName(resId);
        String packageName = resources.getResourcePackageName(resId);
        String typeName = resources.getResourceTypeName(resId);
        // Null marks a candidate that does not apply, so its lookup is skipped.
        String resName_type = null;
        String resName_orientation = null;
        String resName_type_orientation = null;

        // The do/while(false) runs once and lets a failed rotation read break out while keeping
        // any device names already built.
        do {
            // The device check runs only when both device flags are given. An unfolded foldable
            // takes precedence over a tablet, and a device that is neither leaves both names null.
            if (unfoldFlag != null && tabletFlag != null) {
                boolean isUnfoldedFolderble = DisplayInfo.isFoldableWide(context);
                boolean isTablet = DisplayInfo.isTablet();
                Log.d(TAG, "DeviceType::, " + isUnfoldedFolderble + ", " + isTablet);

                if (isUnfoldedFolderble) {
                    resName_type = resName + unfoldFlag;
                    // Seeded with the device name so the rotation step can extend it into the
                    // combined candidate.
                    resName_type_orientation = resName + unfoldFlag;
                } else if (isTablet) {
                    resName_type = resName + tabletFlag;
                    resName_type_orientation = resName + tabletFlag;
                }

                Log.d(TAG, "Resource::, " + resName + ", " + typeName);
            }

            // The rotation check needs both landscape flags. Rotations 0 and 180 add nothing, 90
            // adds landFlag and 270 adds landFlag_reverse.
            if (landFlag != null && landFlag_reverse != null) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int rotation;

                // If the window service or its display is unavailable, the NullPointerException is
                // logged and rotation suffixes are skipped.
                try {
                    rotation = wm.getDefaultDisplay().getRotation();
                } catch (NullPointerException e) {
                    Log.e(TAG, "Exception::" + e.toString());
                    break;
                }
                switch (rotation) {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_180:
                        break;

                    case Surface.ROTATION_90:
                        resName_orientation = resName + landFlag;
                        // The combined name grows only when a device suffix was set; otherwise
                        // only the rotation-only candidate exists.
                        if (resName_type_orientation != null) {
                            resName_type_orientation += landFlag;
                        }
                        break;

                    case Surface.ROTATION_270:
                        resName_orientation = resName + landFlag_reverse;
                        if (resName_type_orientation != null) {
                            resName_type_orientation += landFlag_reverse;
                        }
                        break;
                }
            }
        } while (false);
        Log.d(TAG, "Resource names::\n" + resName + "\n" + resName_type + "\n" + resName_orientation + "\n" + resName_type_orientation);

        int resID;

        // getIdentifier returns 0 when no resource has that name, which moves the search to the
        // next, less specific candidate.
        if (resName_type_orientation != null) {
            resID = context.getResources().getIdentifier(resName_type_orientation, typeName, packageName);
            Log.d(TAG, "resName(type_ori)::" + resName_type_orientation + ", ID" + resID);
            if (resID != 0) {
                return resID;
            }
        }

        if (resName_type != null) {
            resID = context.getResources().getIdentifier(resName_type, typeName, packageName);
            Log.d(TAG, "resName(type)::" + resName_type + ", ID" + resID);
            if (resID != 0) {
                return resID;
            }
        }

        if (resName_orientation != null) {
            resID = context.getResources().getIdentifier(resName_orientation, typeName, packageName);
            Log.d(TAG, "resName(orientation)::" + resName_orientation + ", ID" + resID);
            if (resID != 0) {
                return resID;
            }
        }
        // The final fallback looks up the base name itself, which normally resolves to the ID
        // passed in.
        resID = context.getResources().getIdentifier(resName, typeName, packageName);
        Log.d(TAG, "resName(default)::" + resName + ", ID" + resID);
        return resID;
    }

    /**
     * With isSdumode false, the base ID comes back after a lookup by its own name.
     */
    public static int getResourceID(Context context, int id, boolean isSdumode) {
        if (isSdumode) {
            return getResourceID(context, id, SUFFIX_UNFOLD, SUFFIX_TABLET, SUFFIX_LANDSCAPE, SUFFIX_REVERSE_LANDSCAPE);
        } else {
            return getResourceID(context, id, null, null, null, null);
        }
    }
}
