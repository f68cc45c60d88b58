/*
 * Gates entry into the image and preview screens behind preconditions passed in as boolean intent
 * extras: intro setup, a network-consent dialog for China, runtime permissions, read access to one
 * image file, and an update check. onCreate reads the flags, and onResume re-probes the image file
 * before calling startPreConditions. startPreConditions handles the first pending flag in a fixed
 * order, either starting another activity, posting a delayed callback, or going through
 * handlePreconditionState to show a dialog or a system permission prompt. The INTRO_OK state and
 * permission results clear their flags and re-enter startPreConditions, so the chain advances one
 * step per pass until nothing is pending and a screen is opened by launchMode.
 */
package com.samsung.android.visionintelligence.main.precondition;

import app.precondition.PreConditionUtil;
import app.display.DisplayInfo;
import app.listeners.DispatchHandler;
import app.ui.CallbackRunnable;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.CountryInfo;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.PermissionActivityForChinaOnBoarding;
import com.samsung.android.visionintelligence.main.update.ui.UpdateCheckerActivity;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;
import com.samsung.android.visionintelligence.util.WindowThemeUtil;
import com.samsung.android.visionintelligence.viImageActivity;
import com.samsung.android.visionintelligence.viPreviewActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import ui.precondition.NetworkAgreeListener;
import ui.precondition.SettingsCancelListener;
import ui.precondition.SettingsRedirectListener;

import com.samsung.android.visionintelligence.main.precondition.IntroPage.permission.PermissionUtil;

public class PreConditionCheckActivity extends FragmentActivity {
    private static final String TAG = "PreConditionCheckActivity";

    public static final int STATE_NONE = 0;

    /**
     * State codes accepted by handlePreconditionState; only those four values are handled, and any
     * other value falls to the default branch and does nothing.
     */
    private static final int INTRO_OK = 1;
    private static final int SHOW_GOOGLE_PERMISSION_POPUP = 2;
    private static final int SHOW_NETWORK_CHINA_POPUP = 3;
    private static final int SHOW_GOOGLE_PERMISSION_POPUP_FOR_READ_IMAGE = 4;

    private static final int MSG_QUIT = 101;
    private static final int LIVE_VIEW = 7;

    /**
     * Each flag is set only from intent extras in onCreate, and the chain handles them in the
     * order intro, network China, permission, read image, update. With no extras all stay false
     * and startPreConditions goes straight to opening a screen.
     */
    public boolean needIntro = false;
    public boolean needPermission = false;
    public boolean needReadImagePermission = false;
    public boolean needNetworkChina = false;
    public boolean needUpdate = false;
    /**
     * Path of the image file whose readability is probed by opening it; null disables both probes,
     * the one in onResume and the one after a permission grant.
     */
    public String readImagePermissionPath = null;

    public int launchMode;
    /**
     * Kept after creation so that configuration changes, finish and destroy can dismiss it; a new
     * one is built whenever a permission state is handled.
     */
    public AlertDialog permitDialog = null;
    /**
     * Request code used both for the full permission request and for the single READ_MEDIA_IMAGES
     * request, so both arrive in the same branch of onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS_WRITE_FILE = 1;
    public AlertDialog networkAgreeChinaDialog = null;

    public final DispatchHandler handler = new DispatchHandler(this, 9);

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
        WindowThemeUtil.applyWindowTheme(this);
        // A showing dialog is rebuilt rather than kept, so it is inflated again with the new
        // configuration. Dismissing first and then re-running startPreConditions puts the same
        // pending step back on screen.
        if ((permitDialog != null && permitDialog.isShowing())
                || (networkAgreeChinaDialog != null && networkAgreeChinaDialog.isShowing())) {
            dismissDialogs();
            startPreConditions();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        DisplayInfo.updateDisplayInfo(this);
        setContentView(R.layout.precondition_check);
        Intent intent = getIntent();

        ScreenUiUtils.enableDisplayCutoutMode(this.getWindow());

        // Extras are read only when a bundle is present. getInt returns 0 when LAUNCH_MODE is
        // missing, so launchMode then matches STATE_NONE.
        if (intent != null && intent.getExtras() != null) {
            needIntro = intent.getBooleanExtra("NEED_INTRO", false);
            needPermission = intent.getBooleanExtra("NEED_PERMISSION", false);
            needReadImagePermission = intent.getBooleanExtra("NEED_READ_IMAGE_PERMISSION", false);
            needNetworkChina = intent.getBooleanExtra("NEED_NETWORK_CHINA", false);
            needUpdate = intent.getBooleanExtra("NEED_UPDATE", false);
            readImagePermissionPath = intent.getStringExtra("NEED_READ_IMAGE_PERMISSION_PATH");
            launchMode = intent.getExtras().getInt("LAUNCH_MODE");
            Log.i(TAG, "need init setting preference : " + needIntro
                    + " permission : " + needPermission
                    + " update : " + needUpdate
                    + " launch : " + launchMode);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // In multi-window mode no precondition is processed; the activity only posts MSG_QUIT and
        // returns before the chain starts.
        if (isInMultiWindowMode()) {
            Log.d(TAG, "isInMultiWindowMode, quit");
            handler.sendEmptyMessage(MSG_QUIT);
            return;
        }
        Log.d(TAG, "is not InMultiWindowMode");

        // Readability is tested by opening the file, not by checking a permission. Success clears
        // the flag, an IOException whose text contains "Permission denied" sets it, and any other
        // IOException leaves the flag as the intent set it.
        if (needReadImagePermission && readImagePermissionPath != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try (FileInputStream fileInputStream = new FileInputStream(readImagePermissionPath)) {
                needReadImagePermission = false;
            } catch (IOException e) {
                if (e.toString().contains("Permission denied")) {
                    Log.d(TAG, "Read image permission not allowed");
                    needReadImagePermission = true;
                }
            }
        }

        startPreConditions();
    }

    public final void startPreConditions() {
        Log.d(TAG, "startPreConditions E");
        // Only the first pending flag in this else-if chain is acted on per call; later flags wait
        // until an earlier one is cleared and this method runs again.
        if (needIntro) {
            Log.d(TAG, "need init setting preference");
            // On a China device whose WelcomePage isDone preference is still false, onboarding is
            // handed to another activity with the caller's extras and data. This activity is not
            // finished here.
            if (CountryInfo.INSTANCE.isChina()
                    && !getApplicationContext().getSharedPreferences("WelcomePage", MODE_PRIVATE).getBoolean("isDone", false)) {
                Intent startIntent = getIntent();
                Intent contextIntent = new Intent(getApplicationContext(), PermissionActivityForChinaOnBoarding.class);
                if (startIntent != null) {
                    contextIntent.putExtras(getIntent());
                    contextIntent.setData(startIntent.getData());
                }
                Log.d(TAG, "Launching PermissionActivityForChinaOnBoarding");
                startActivity(contextIntent);
            } else {
                // Otherwise the intro work is done inline: setting preferences are initialized,
                // isDone is stored as true, and a CallbackRunnable is posted with a 1000 ms delay.
                PreConditionUtil.initSettingPreference(getApplicationContext());
                getApplicationContext().getSharedPreferences("WelcomePage", MODE_PRIVATE).edit().putBoolean("isDone", true).apply();
                PreConditionUtil.initWelcomePreferenceSettings(getApplicationContext());
                handler.postDelayed(new CallbackRunnable(this, 5), 1000);
            }
        } else if (needNetworkChina) {
            Log.d(TAG, "need mNEEDNetworkConnectionForChina");
            handlePreconditionState(SHOW_NETWORK_CHINA_POPUP);
        } else if (needPermission) {
            Log.d(TAG, "need permission");
            handlePreconditionState(SHOW_GOOGLE_PERMISSION_POPUP);
        } else if (needReadImagePermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Log.d(TAG, "need read image permission");
            handlePreconditionState(SHOW_GOOGLE_PERMISSION_POPUP_FOR_READ_IMAGE);
        } else if (needUpdate) {
            Context applicationContext = getApplicationContext();
            Intent callerIntent = getIntent();
            Intent updateIntent = new Intent(applicationContext, UpdateCheckerActivity.class);
            // getApplicationContext returns the application context, not an Activity, so this
            // check passes and FLAG_ACTIVITY_NEW_TASK is added, which starting an activity from a
            // non-activity context requires.
            if (!(applicationContext instanceof Activity)) {
                updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The caller's whole intent travels as an extra, so the update screen receives the
            // original launch request.
            updateIntent.putExtra("caller_activity_intent", callerIntent);
            Log.d("UpdateAndNoticeHelper", "Launching launchUpdateCheckerActivity");
            applicationContext.startActivity(updateIntent);
            finish();
        } else {
            Log.d(TAG, "StartWelnetixVision");
            // All flags are clear at this point. Which screen opens depends on launchMode: a mode
            // that needs the camera opens the preview activity, LIVE_VIEW (7) only logs, and any
            // other mode opens the image activity. finish runs after all three.
            getApplicationContext().getSharedPreferences("WelcomePage", MODE_PRIVATE).edit().putBoolean("isDone", true).apply();
            if (PreConditionUtil.isCameraPermissionNeeded(launchMode)) {
                Log.d(TAG, "backToPreviousActivity()   CAMERA!!!");
                Intent viLensIntent = new Intent(getApplicationContext(), viPreviewActivity.class);
                Intent callerIntent = getIntent();
                viLensIntent.putExtras(callerIntent);
                viLensIntent.setData(callerIntent.getData());
                startActivity(viLensIntent);
            } else if (launchMode == LIVE_VIEW) {
                Log.d(TAG, "backToPreviousActivity()   LiveView!!!");
            } else {
                Intent startIntent = getIntent();
                Uri uri = startIntent.getData();
                Log.d(TAG, "backToPreviousActivity()   Gallery!!! U Data:" + uri);
                Intent viLensIntent = new Intent(getApplicationContext(), viImageActivity.class);
                Intent callerIntent = getIntent();
                // Data is set only when the caller supplied a URI; the extras are copied in every
                // case.
                if (uri != null) {
                    viLensIntent.setData(uri);
                }
                viLensIntent.putExtras(callerIntent);
                startActivity(viLensIntent);
            }
            finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public final void finish() {
        Log.i(TAG, "finish");
        // Dialogs are dismissed before super.finish because dismissDialogs returns early once
        // isFinishing is true, so calling it afterwards would leave them showing.
        dismissDialogs();
        super.finish();

        if (isInMultiWindowMode()) {
            // The toast is shown only when force_resizable_activities does not equal 1.
            if (android.provider.Settings.Global.getInt(getContentResolver(), "force_resizable_activities", 0) != 1) {
                Toast.makeText(getApplicationContext(), R.string.multiwindow_not_supported, Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "finish: force_resizable_activities is true. not show multiwindow_not_supported toast");
            }
            Log.d(TAG, "finish : isInMultiWindowMode");
        }
    }

    @Override
    public final void onDestroy() {
        Log.i(TAG, "onDestroy");
        dismissDialogs();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        super.onBackPressed();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.v(TAG, "onRequestPermissionsResult : " + requestCode + "," + (permissions != null ? permissions.length : 0));
        switch (requestCode) {
            case REQUEST_PERMISSIONS_WRITE_FILE:
                // A null permissions array skips every check and falls through to clearing the
                // flags and restarting the chain.
                if (permissions != null) {
                    // Any non-empty result stores first_show_dialog as false, so later denials
                    // without a rationale lead handlePreconditionState to the settings dialog
                    // instead of the system prompt.
                    if (permissions.length > 0) {
                        Log.d(TAG, "UpdateFirstShow");
                        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        editor.putBoolean("first_show_dialog", false);
                        editor.apply();
                    } else {
                        Log.d(TAG, "Permission requested, but nothing allowed, can't continue");
                        finish();
                        return;
                    }
                    // A single denied entry finishes the activity, so every requested permission
                    // must be granted before the chain moves on.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            Log.d(TAG, "At least one permission denied, can't continue: " + permissions[i]);
                            finish();
                            return;
                        }
                        // After READ_MEDIA_IMAGES is granted on API 34 and above, the pending file
                        // is opened again. If it still reports "Permission denied", the method
                        // returns with needPermission, needReadImagePermission and the path
                        // unchanged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                                && Manifest.permission.READ_MEDIA_IMAGES.equals(permissions[i])
                                && needReadImagePermission
                                && readImagePermissionPath != null) {
                            try (FileInputStream fileInputStream = new FileInputStream(readImagePermissionPath)) {
                            } catch (IOException e) {
                                String error = e.toString();
                                if (error.contains("Permission denied")) {
                                    Log.d(TAG, "Read image permission not allowed");
                                    return;
                                }
                            }
                        }
                    }
                }
                // Both permission flags and the path are cleared together, whichever of the two
                // request kinds produced this result, and the chain is restarted.
                needPermission = false;
                needReadImagePermission = false;
                readImagePermissionPath = null;
                startPreConditions();
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void handlePreconditionState(int status) {
        Log.d(TAG, "handlePreconditionState");
        switch (status) {
            // Clearing needIntro before re-running startPreConditions lets the chain move on to
            // the next flag instead of repeating the intro step.
            case INTRO_OK:
                Log.d(TAG, "INTRO_OK");
                needIntro = false;
                startPreConditions();
                break;
            case SHOW_GOOGLE_PERMISSION_POPUP:
                Log.d(TAG, "SHOW_GOOGLE_PERMISSION_POPUP");
                if (permitDialog != null) { // Already running
                    Log.d(TAG, "Dismiss mPermitDialog");
                    permitDialog.dismiss();
                    permitDialog = null;
                }

                // Only the required permissions that are still denied are collected, so one that
                // is already granted is not requested again.
                ArrayList<String> deniedPerm = new ArrayList<>();
                for (String perm : PermissionUtil.getRequiredPermissions()) {
                    if (checkSelfPermission(perm) == PackageManager.PERMISSION_DENIED) {
                        deniedPerm.add(perm);
                    }
                }

                Log.d(TAG, "CheckAllPermission: " + deniedPerm.size());
                // The preference defaults to true and is set to false by the first non-empty
                // permission result. For example, on a first launch the value is true, so this
                // case always sends the system request even when a rationale is unavailable.
                boolean first_show_dialog = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getBoolean("first_show_dialog", true);
                if (deniedPerm.size() > 0) {
                    // A permission that can no longer be requested sends the user to the settings dialog instead
                    for (String permission : deniedPerm) {
                        // One denied permission that is past the first prompt and has no rationale
                        // is enough to show the settings dialog for all denied permissions; the
                        // rest are not requested.
                        if (!first_show_dialog && !shouldShowRequestPermissionRationale(permission)) {
                            Log.e(TAG, "AlwaysDenied");
                            showPermissionDialog(null);
                            return;
                        }
                    }
                    requestPermissions(deniedPerm.toArray(new String[deniedPerm.size()]), REQUEST_PERMISSIONS_WRITE_FILE);
                    return;
                } else {
                    // With nothing denied the flag is cleared and the chain continues.
                    // overridePendingTransition(0, 0) turns off the transition animation for any
                    // activity started by that call.
                    needPermission = false;
                    startPreConditions();
                    overridePendingTransition(0, 0);
                }
                break;
            // The settings dialog is shown from this case only after the first prompt and with no
            // rationale. In every other situation the system prompt is requested.
            case SHOW_GOOGLE_PERMISSION_POPUP_FOR_READ_IMAGE:
                // On lower API levels this case does nothing at all, neither a dialog nor a
                // request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    Log.d(TAG, "SHOW_GOOGLE_PERMISSION_POPUP_FOR_READ_IMAGE");
                    if (permitDialog != null) { // Already running
                        Log.d(TAG, "Dismiss mPermitDialog");
                        permitDialog.dismiss();
                        permitDialog = null;
                    }
                    first_show_dialog = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .getBoolean("first_show_dialog", true);
                    if (!first_show_dialog && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                        showPermissionDialog(Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        requestPermissions(new String[] {Manifest.permission.READ_MEDIA_IMAGES}, REQUEST_PERMISSIONS_WRITE_FILE);
                    }
                }
                break;
            case SHOW_NETWORK_CHINA_POPUP:
                // Any earlier network dialog is dismissed and dropped before a new one is built,
                // so only one instance is held in the field.
                if (networkAgreeChinaDialog != null) { // Already running
                    Log.d(TAG, "Dismiss mNetworkConnectionForChinaDialog");
                    networkAgreeChinaDialog.dismiss();
                    networkAgreeChinaDialog = null;
                }

                showDialogNetworkChina();
                break;
            default:
                break;
        }
    }

    public final void showPermissionDialog(String perm) {
        // Builds the dialog that lists permissions by their group label and icon. With a null perm
        // it lists every required permission that is still denied; with a non-null perm it lists
        // only that one, whatever its current state.
        AlertDialog.Builder permitDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme_Dialog_Alert));
        HashMap<String, String> permissionGroups = PermissionUtil.permissionGroups;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.permission_dialog, null);
        String dialog_msg = getString(R.string.perm_dialog_msg);
        String app_name = getString(R.string.app_name);
        // The app name is substituted into the message, and the bold span then covers its first
        // occurrence. For example, "Allow %s now" with the name "Cam" becomes "Allow Cam now", and
        // the span runs from index 6 to 9.
        dialog_msg = dialog_msg.replace("%s", app_name);
        SpannableString spannableString = new SpannableString(dialog_msg);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, dialog_msg.indexOf(app_name), dialog_msg.indexOf(app_name) + app_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Log.d("PermissionUtil", "appname: " + dialog_msg.indexOf(app_name) + ", " + app_name.length());
        TextView dialog_msg_textview = view.findViewById(R.id.permission_dialog_msg);
        dialog_msg_textview.append(spannableString);

        dialog_msg_textview.setTextDirection(ScreenUiUtils.isRightToLeftLocale() ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        LinearLayout layoutParent = view.findViewById(R.id.permission_dialog_linearlayout_list);
        ArrayList<String> groupTitle = new ArrayList<>();
        String[] perms;
        if (perm != null) {
            perms = new String[1];
            perms[0] = perm;
        } else {
            perms = PermissionUtil.getRequiredPermissions();
        }
        for (int i = 0; i < perms.length; i++) {
            if (checkSelfPermission(perms[i]) == PackageManager.PERMISSION_DENIED || perm != null) {
                // The raw permission string is the fallback title. It stays in place when
                // PackageManager is null or the group lookup throws, and those errors are only
                // logged.
                String title = perms[i];
                try {
                    PackageManager pm = getPackageManager();
                    if (pm == null) {
                        Log.e("PermissionUtil", "getPermissionGroupString, PackageManager is null");
                    } else {
                        PermissionGroupInfo pgi = pm.getPermissionGroupInfo(permissionGroups.get(title), PackageManager.GET_META_DATA);
                        Resources rsrc = getResources();
                        title = rsrc.getString(pgi.labelRes);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("PermissionUtil", "getPermissionGroupString - Couldn't get resource");
                } catch (Resources.NotFoundException e) {
                    Log.e("PermissionUtil", "getPermissionGroupString - Couldn't get resource");
                }

                // Rows are deduplicated by title, so two permissions that resolve to the same
                // group label add only one row, with the icon of the first.
                if (!groupTitle.contains(title)) {
                    groupTitle.add(title);
                    RelativeLayout layoutListChild = (RelativeLayout) inflater.inflate(R.layout.permission_dialog_list, null);
                    ImageView permImageView = layoutListChild.findViewById(R.id.permission_dialog_list_imageview_thumb);
                    TextView permTextView = layoutListChild.findViewById(R.id.permission_dialog_list_textview_permission);
                    Drawable image = null;
                    String groupPerm = perms[i];
                    try {
                        PackageManager pm = getPackageManager();
                        if (pm == null) {
                            Log.e("PermissionUtil", "getPermissionGroupDrawable, PackageManager is null");
                            // With no PackageManager the system error icon is used. If the group
                            // lookup throws, image stays null and the row has no icon.
                            image = getDrawable(android.R.drawable.stat_notify_error);
                        } else {
                            PermissionGroupInfo pgi = pm.getPermissionGroupInfo(permissionGroups.get(groupPerm), PackageManager.GET_META_DATA);
                            image = getDrawable(pgi.icon);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("PermissionUtil", "getPermissionGroupDrawable - Couldn't get resource");
                    } catch (Resources.NotFoundException e) {
                        Log.e("PermissionUtil", "getPermissionGroupDrawable - Couldn't get resource");
                    }

                    permImageView.setImageDrawable(image);
                    permTextView.setText(title);
                    layoutParent.addView(layoutListChild);
                }
            }
        }
        permitDialogBuilder.setView(view);

        permitDialogBuilder.setPositiveButton(getString(R.string.viimage_actionbar_setting), new SettingsRedirectListener(this, 0));
        permitDialogBuilder.setNegativeButton(getString(R.string.perm_cancel), new SettingsRedirectListener(this, 1));

        permitDialogBuilder.setOnCancelListener(new SettingsCancelListener(this));
        // The field is assigned even when the activity is finishing or destroyed, but show is
        // skipped in those cases.
        permitDialog = permitDialogBuilder.create();
        if (!isFinishing() && !isDestroyed()) {
            permitDialog.show();
        }
    }

    public final void dismissDialogs() {
        // Nothing is dismissed while the activity is finishing, which is why finish calls this
        // before super.finish. Failures from dismiss are caught and logged, and neither field is
        // reset to null.
        if (isFinishing()) {
            return;
        }
        if (permitDialog != null && permitDialog.isShowing()) {
            Log.d(TAG, "mPermitDialog is showing");
            try {
                permitDialog.dismiss();
            } catch (Exception _ex) {
                Log.e(TAG, "mPermitDialog dismiss exception");
            }
        }
        if (networkAgreeChinaDialog != null && networkAgreeChinaDialog.isShowing()) {
            Log.d(TAG, "mNetworkAgreeForChinaDialog is showing");
            try {
                networkAgreeChinaDialog.dismiss();
            } catch (Exception _ex) {
                Log.e(TAG, "mNetworkAgreeForChinaDialog dismiss exception");
            }
        }
    }

       private void showDialogNetworkChina() {
           // Returns without building anything when the activity is finishing or destroyed, or
           // when a network dialog is already showing, so repeated calls never stack two dialogs.
           if (isFinishing()) {
               Log.e(TAG, "showDialogNetworkChina() activity is finishing");
               return;
           }
           if (isDestroyed()) {
               Log.e(TAG, "showDialogNetworkChina()activity is Destroyed");
               return;
           }
           if (networkAgreeChinaDialog != null && networkAgreeChinaDialog.isShowing()) {
               Log.d(TAG, "showDialogNetworkChina() mNetworkAgreeForChinaDialog is showing");
               return;
           }
           AlertDialog.Builder
               networkAgreeDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme_Dialog_Alert));
           networkAgreeDialogBuilder.setPositiveButton(getString(R.string.allow), new NetworkAgreeListener(this, 0));
           networkAgreeDialogBuilder.setNegativeButton(getString(R.string.deny), new NetworkAgreeListener(this, 1));
           LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           View contents = inflater.inflate(R.layout.china_network_dialog, null);
           if (contents != null) {
               TextView contentsTextView = contents.findViewById(R.id.china_network_dialog_main_text);
               if (contentsTextView != null) {
                   // The text is filled only when the layout and its text view are found; the app
                   // name is passed as the format argument of the string resource.
                   contentsTextView.setText(getResources().getString(R.string.allow_network_connection_china, getString(R.string.app_name)));
               }
               networkAgreeDialogBuilder.setView(contents);
           }
           // The dialog cannot be cancelled by back or an outside touch, so it closes only through
           // one of its two buttons, each given to a NetworkAgreeListener with a different index.
           networkAgreeDialogBuilder.setCancelable(false);
           networkAgreeChinaDialog = networkAgreeDialogBuilder.create();
           if (!isFinishing() && !isDestroyed()) {
               networkAgreeChinaDialog.show();
           }
       }
}
