/*
 * Checks the app's fixed set of required runtime permissions and builds the dialog view that
 * explains them. checkPermission passes when the platform predates runtime permissions or when
 * every required permission is granted. getDialogView lists only the denied permissions, merging
 * those that share a display label and picking each row's label and icon through the two private
 * switch lookups. Callers receive the required list only as a copy.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionUtil {
    public static final String TAG = "PermissionUtil";
    /**
     * The order matters to the dialog: the first denied permission with a given label decides that
     * row's icon.
     */
    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE
    };

    /** The platform permission group of each required permission, for its label and icon. */
    public static final HashMap<String, String> permissionGroups = new HashMap<>();

    static {
        permissionGroups.put(Manifest.permission.CAMERA, "android.permission-group.CAMERA");
        permissionGroups.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission-group.STORAGE");
        permissionGroups.put(Manifest.permission.READ_EXTERNAL_STORAGE, "android.permission-group.STORAGE");
        permissionGroups.put(Manifest.permission.INTERNET, "android.permission-group.NETWORK");
        permissionGroups.put(Manifest.permission.ACCESS_NETWORK_STATE, "android.permission-group.NETWORK");
    }

    /**
     * Below API 23 permissions are granted at install time, so the check passes without looking.
     */
    public static boolean checkPermission(Context context) {
        Log.d(TAG, "startPermissionActivity");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.e(TAG, "startPermissionActivity fail : " + Build.VERSION.SDK_INT);
            return true;
        }

        if (!hasPermissions(context, getRequiredPermissions())) {
            return false;
        }
        return true;
    }

    /**
     * Inflates the dialog, puts the app name into the description and adds one row for each
     * distinct label among the denied permissions. Granted permissions add nothing, so with
     * everything granted the container stays empty.
     */
    public static View getDialogView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.permission_alert_dialog_layout, null);
        String permissionInfo = context.getResources().getString(R.string.permission_dialog_description);
        String appName = context.getResources().getString(R.string.app_name);
        // Every "%s" is replaced, but the bold span below covers only the first match of the name.
        String updatedPermissionInfo = permissionInfo.replace("%s", appName);
        SpannableString boldApp = new SpannableString(updatedPermissionInfo);
        // The description must contain the app name once "%s" is replaced, because an indexOf
        // result of -1 is not a valid span start.
        boldApp.setSpan(new StyleSpan(Typeface.BOLD), updatedPermissionInfo.indexOf(appName), updatedPermissionInfo.indexOf(appName) + appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Log.d(TAG, "appname: " + updatedPermissionInfo.indexOf(appName) + ", " + appName.length());
        ((TextView) dialogView.findViewById(R.id.content)).append(boldApp);
        LinearLayout permissionList = dialogView.findViewById(R.id.permission_container);

        // Labels already shown. This local list shadows the static map of the same name, which
        // this method does not read.
        List<String> permissionGroups = new ArrayList<>();
        String[] requiredPermissions = getRequiredPermissions();
        for (int i = 0; i < requiredPermissions.length; i++) {
            if (context.checkSelfPermission(requiredPermissions[i]) == PackageManager.PERMISSION_DENIED) {
                // INTERNET and ACCESS_NETWORK_STATE both fall to the default label, so when both
                // are denied they share one row.
                String permissionGroup = context.getString(getPermissionGroupNameResource(requiredPermissions[i]));

                boolean addPermissionGroup = true;
                // Deduplicates by label text. Example: with CAMERA and both storage permissions
                // denied, the loop adds a camera row and one storage row, and WRITE's icon is used
                // for storage.
                for (int j = 0; j < permissionGroups.size(); j++) {
                    if (permissionGroup.equals(permissionGroups.get(j))) {
                        addPermissionGroup = false;
                        break;
                    }
                }
                if (addPermissionGroup) {
                    permissionGroups.add(permissionGroup);
                    // Inflated with no parent, then added to the container by addView.
                    RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.permission_alert_dialog_item, null);
                    ((ImageView) item.findViewById(R.id.permission_icon)).setImageResource(getPermissionIcon(requiredPermissions[i]));
                    ((TextView) item.findViewById(R.id.permission_group_name)).setText(permissionGroup);
                    permissionList.addView(item);
                }
            }
        }

        return dialogView;
    }

    /**
     * RECORD_AUDIO falls through to the default label, as does any permission that is not listed.
     */
    private static int getPermissionGroupNameResource(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return R.string.permission_camera;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return R.string.permission_storage;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return R.string.permission_location;
            case Manifest.permission.RECORD_AUDIO:
            default:
                return R.string.permission_others;
        }
    }

    /**
     * Unlike the label lookup, RECORD_AUDIO has its own icon here; anything not listed, such as
     * the network permissions, gets the platform error icon.
     */
    private static int getPermissionIcon(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return R.drawable.permission_alert_dialog_1_icon;
            case Manifest.permission.RECORD_AUDIO:
                return android.R.drawable.ic_btn_speak_now;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return R.drawable.permission_alert_dialog_3_icon;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return R.drawable.permission_alert_dialog_4_icon;
            default:
                return android.R.drawable.stat_notify_error;
        }
    }

    public static String[] getRequiredPermissions() {
        // Returns a copy, so a caller that edits the array cannot change the static list.
        return REQUIRED_PERMISSIONS.clone();
    }

    /**
     * Returns false at the first permission that is not granted and logs only that one; an empty
     * array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "[" + permission + "] permission is not granted");
                return false;
            }
        }

        return true;
    }
}
