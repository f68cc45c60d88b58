/*
 * Resolves a resource id to the best-matching variant for the current device type and screen
 * rotation. It appends suffixes to the resource name and looks each candidate up, and the first
 * non-zero id wins. Colour, dimension and inflation wrappers all read through that lookup. The
 * other helpers report device form and orientation and rewrite a view's layout params.
 */
package com.samsung.android.visionintelligence.display;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;

import java.util.Objects;

public class LayoutHelper {
    public static final String DEVICE_TYPE_FOLDABLE = "foldable";
    public static final String DEVICE_TYPE_FOLDED = "folded";
    public static final String DEVICE_TYPE_PHONE = "phone";
    public static final String DEVICE_TYPE_TABLET = "tablet";
    public static final String DEVICE_TYPE_UNFOLDED = "unfolded";
    public static final int PREVIEW_ORIENTATION_LANDSCAPE_270 = 3;
    public static final int PREVIEW_ORIENTATION_LANDSCAPE_90 = 2;
    public static final int PREVIEW_ORIENTATION_PORTRAIT = 1;
    public static final String QUALIFIER_DELIMITER = "_";
    public static final String ROTATION_TYPE_0 = "0";
    public static final String ROTATION_TYPE_180 = "180";
    public static final String ROTATION_TYPE_270 = "270";
    public static final String ROTATION_TYPE_90 = "90";
    private static final String TAG = "LayoutHelper";

    private LayoutHelper() {
    }

    private static int findMatchingResource(Context context, String name, String type, String defPackage) {
        return findDeviceTypeMatchingResource(context, name, type, defPackage);
    }

    /**
     * Tries up to three name stems in order: name plus device type, name plus foldable on foldable
     * devices, then the bare name, each passed through the rotation lookup. For example, for main
     * on a folded foldable at rotation 1 it tries main_folded_90, main_folded, main_foldable_90,
     * main_foldable, main_90 and main.
     */
    private static int findDeviceTypeMatchingResource(Context context, String name, String type, String defPackage) {
        String deviceType;
        // The tablet check runs first, so a device counted as both tablet and foldable gets the
        // tablet suffix; the folded and unfolded split applies only to foldables.
        if (isTablet(context)) {
            deviceType = DEVICE_TYPE_TABLET;
        } else if (!isFoldable(context)) {
            deviceType = DEVICE_TYPE_PHONE;
        } else if (isUnfolded(context)) {
            deviceType = DEVICE_TYPE_UNFOLDED;
        } else {
            deviceType = DEVICE_TYPE_FOLDED;
        }
        int id = findRotationMatchingResource(context, "" + name + "_" + deviceType, type, defPackage);
        if (id != 0) {
            return id;
        }
        if (isFoldable(context)) {
            int id2 = findRotationMatchingResource(context, "" + name + "_" + DEVICE_TYPE_FOLDABLE, type, defPackage);
            if (id2 != 0) {
                return id2;
            }
        }
        // The bare name is the resource the caller started from, so this last step finds it
        // whenever the original id exists.
        return findRotationMatchingResource(context, name, type, defPackage);
    }

    private static int findRotationMatchingResource(Context context, String name, String type, String defPackage) {
        String rotationType;
        int screenRotation = getScreenRotation(context);
        // Display rotation values 0 to 3 map to degree suffixes; any other value throws.
        if (screenRotation == 0) {
            rotationType = ROTATION_TYPE_0;
        } else if (screenRotation == 1) {
            rotationType = ROTATION_TYPE_90;
        } else if (screenRotation == 2) {
            rotationType = ROTATION_TYPE_180;
        } else if (screenRotation == 3) {
            rotationType = ROTATION_TYPE_270;
        } else {
            throw new IllegalArgumentException("Unexpected rotation value: " + screenRotation);
        }
        int id = getResourceId(context, "" + name + "_" + rotationType, type, defPackage);
        if (id != 0) {
            return id;
        }
        // With no rotation-specific variant, the stem itself is looked up; for a device-suffixed
        // stem that does not exist this still returns 0.
        return getResourceId(context, name, type, defPackage);
    }

    public static int getColor(Context context, @ColorRes int resId) {
        return getColor(context, resId, context.getTheme());
    }

    public static int getColor(Context context, @ColorRes int resId, @Nullable Resources.Theme theme) {
        // The colour is read from the resolved variant id, not from resId directly.
        return context.getResources().getColor(getResourceId(context, resId), theme);
    }

    public static float getDimension(Context context, @DimenRes int resId) {
        return context.getResources().getDimension(getResourceId(context, resId));
    }

    public static int getDimensionPixelOffset(Context context, @DimenRes int resId) {
        return context.getResources().getDimensionPixelOffset(getResourceId(context, resId));
    }

    public static int getDimensionPixelSize(Context context, @DimenRes int resId) {
        return context.getResources().getDimensionPixelSize(getResourceId(context, resId));
    }

    public static int getResourceId(Context context, int resId) {
        Resources resources = context.getResources();
        // getResourceName gives the full package:type/entry form, so a name with suffixes appended
        // stays fully qualified for getIdentifier.
        return findMatchingResource(context, resources.getResourceName(resId), resources.getResourceTypeName(resId), resources.getResourcePackageName(resId));
    }

    private static int getResourceId(Context context, String resName, String resType, String resPackage) {
        // getIdentifier returns 0 when no resource has that name, and the callers treat 0 as not
        // found.
        int result = context.getResources().getIdentifier(resName, resType, resPackage);
        if (result != 0) {
            String tag = TAG;
            Log.v(tag, "Found matching resource " + resName + ": " + result);
        }
        return result;
    }

    public static int getScreenRotation(@NonNull Context context) {
        // Throws NullPointerException if the window service is unavailable; otherwise returns the
        // display's rotation constant.
        return ((WindowManager) Objects.requireNonNull(context.getSystemService("window"))).getDefaultDisplay().getRotation();
    }

    public static <T extends View> T inflate(Context context, @LayoutRes int resId, ViewGroup root, boolean attachToRoot) {
        // The cast is unchecked: with attachToRoot true and a non-null root, inflate returns the
        // root, so T must match the root's type.
        return (T) LayoutInflater.from(context).inflate(getResourceId(context, resId), root, attachToRoot);
    }

    public static <T extends View> T inflate(LayoutInflater inflater, @LayoutRes int resId, ViewGroup root, boolean attachToRoot) {
        // Uses the inflater's own context for the device and rotation checks.
        return (T) inflater.inflate(getResourceId(inflater.getContext(), resId), root, attachToRoot);
    }

    public static boolean isFoldable() {
        // Device form comes from FloatingSupportBV; the context overload below ignores its
        // argument.
        return Objects.equals(FloatingSupportBV.getDeviceType(), FloatingSupportBV.DeviceType.FOLDABLE);
    }

    @Deprecated
    public static boolean isFoldable(Context context) {
        return isFoldable();
    }

    public static boolean isLandscape(@NonNull Context context) {
        return isLandscape(context.getResources());
    }

    public static boolean isLandscape(@NonNull Resources resources) {
        // Reads the current configuration, so the result follows configuration changes rather than
        // the raw display rotation.
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPhone() {
        return FloatingSupportBV.getDeviceType() == FloatingSupportBV.DeviceType.PHONE;
    }

    public static boolean isTablet() {
        return DisplayInfo.isTablet();
    }

    @Deprecated
    public static boolean isTablet(@NonNull Context context) {
        return isTablet();
    }

    public static boolean isUnfolded(Context context) {
        // The unfolded state comes from DisplayInfo's wide-foldable check for this context.
        return DisplayInfo.isFoldableWide(context);
    }

    public static void setLayoutHeight(@NonNull View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The view must already have layout params; setting them back makes the view request a new
        // layout, which changing the field alone would not do.
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public static void setLayoutWidth(@NonNull View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    public static void setLayoutWidthAndHeight(@NonNull View view, int wh) {
        setLayoutWidthAndHeight(view, wh, wh);
    }

    public static void setLayoutWidthAndHeight(@NonNull View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }
}
