/*
 * Holds process-wide network status and a single network alert dialog as static state.
 * NetworkStateCallback writes networkState and, through refreshNetworkType, networkType.
 * isConnectedNetworkEnabled reads only networkState. popupAlertDialog builds the alert once into
 * alertDialog and shows it through showAlertDialogInternal. dismissAlertDialog and the type-0
 * AppUpdateClickListener clear that dialog again.
 */
package com.samsung.android.visionintelligence.connect.VisionCloud.Common;

import app.listeners.DialogButtonListener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.visionintelligence.R;

public abstract class NetworkUtil {
    public static NetworkUtil$NetworkType networkType = null;
    public static NetworkUtil$NetworkState networkState = null;
    public static final NetworkStateCallback networkCallback = new NetworkStateCallback();
    /**
     * refreshNetworkType needs this to read capabilities, and every refresh yields UNKNOWN while
     * it is null. Within this class only unregisterNetworkCallback writes it, setting it to null.
     */
    public static ConnectivityManager connectivityManager = null;
    /**
     * The one alert shared across popupAlertDialog calls; null means the next call builds a new
     * one.
     */
    public static AlertDialog alertDialog = null;

    public static void refreshNetworkType(Network network) {
        ConnectivityManager manager = connectivityManager;
        if (manager == null) {
            Log.e("NetworkUtil",
                    "refreshNetworkType, mConnectivityManager is null, Last type=" + networkType + ", State=" + networkState);
            networkType = NetworkUtil$NetworkType.UNKNOWN;
        } else if (network == null) {
            Log.e("NetworkUtil",
                    "refreshNetworkType, network is null, Last type=" + networkType + ", State=" + networkState);
            networkType = NetworkUtil$NetworkType.UNKNOWN;
        } else {
            NetworkCapabilities connectedCaps = manager.getNetworkCapabilities(network);
            if (connectedCaps == null) {
                Log.e("NetworkUtil",
                        "refreshNetworkType, network capability is null, Last type=" + networkType + ", State=" + networkState);
                networkType = NetworkUtil$NetworkType.UNKNOWN;
                return;
            }
            // Transports are tested in a fixed order and the first match wins. A Wi-Fi network
            // that also carries a VPN transport is recorded as WIFI. There is no final else, so a
            // network with none of these transports keeps the previous type.
            if (connectedCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                networkType = NetworkUtil$NetworkType.WIFI;
            } else if (connectedCaps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                networkType = NetworkUtil$NetworkType.CELLULAR;
            } else if (connectedCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                networkType = NetworkUtil$NetworkType.WIFI_AWARE;
            } else if (connectedCaps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                networkType = NetworkUtil$NetworkType.BLUETOOTH;
            } else if (connectedCaps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                networkType = NetworkUtil$NetworkType.ETHERNET;
            } else if (connectedCaps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                networkType = NetworkUtil$NetworkType.VPN;
            } else if (connectedCaps.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
                networkType = NetworkUtil$NetworkType.LOWPAN;
            }
            Log.i("NetworkUtil",
                    "refreshNetworkType, Type=" + networkType + ", State=" + networkState);
        }
    }

    /**
     * China when the telephony network country is "cn", Unknown when there is no telephony or no
     * network country, else Global.
     */
    public static NetworkUtil$NetworkCountryIso getNetworkCountryIso(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return NetworkUtil$NetworkCountryIso.Unknown;
        }
        String networkCountry = tm.getNetworkCountryIso();
        if (networkCountry == null || networkCountry.isEmpty()) {
            Log.d("NetworkUtil", "getNetworkCountryIso : NetworkCountryIso.Unknown : " + networkCountry);
            return NetworkUtil$NetworkCountryIso.Unknown;
        }
        // Upper-casing makes the test case-insensitive: "cn" and "Cn" both give China, while any
        // other non-empty code such as "us" gives Global.
        return "CN".equals(networkCountry.toUpperCase()) ? NetworkUtil$NetworkCountryIso.China
                : NetworkUtil$NetworkCountryIso.Global;
    }

    public static void dismissAlertDialog(Activity activity) {
        // The dialog is touched only while the activity is alive and the dialog is visible. The
        // button listeners are detached before dismissing.
        if (!activity.isFinishing() && alertDialog != null && alertDialog.isShowing()) {
            Log.d("NetworkUtil", "dismissAllAlertDialog : alert is showing");
            try {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(null);
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(null);
                alertDialog.dismiss();
            } catch (Exception e) {
                Log.e("NetworkUtil", "dismissAllAlertDialog : dismiss exception");
            }
        }
        // Cleared whatever the checks decided, so popupAlertDialog never reuses a dialog left over
        // from a finishing activity.
        alertDialog = null;
    }

    public static boolean isConnectedNetworkEnabled(Context context) {
        if (context == null) {
            Log.e("NetworkUtil", "enableConnectedNetwork : context is null");
            return false;
        } else {
            Log.i("NetworkUtil",
                    "enableConnectedNetwork : Active Network Type: " + networkType + ", State: " + networkState);
            // The answer depends only on the last callback state. DISCONNECTING, DISCONNECTED,
            // UNAVAILABLE and the initial null all give false; the context is only checked for
            // null.
            return networkState == NetworkUtil$NetworkState.CONNECTED;
        }
    }

    public static void popupAlertDialog(final Activity activity, final DialogInterface.OnCancelListener onCancelListener) {
        if (activity == null) {
            Log.e("NetworkUtil", "popupAlertDialog : activity is null");
            return;
        } else if (activity.isFinishing()) {
            Log.e("NetworkUtil", "popupAlertDialog : activity is finishing");
            return;
        } else if (activity.isDestroyed()) {
            Log.e("NetworkUtil", "popupAlertDialog : activity is Destroyed");
            return;
        } else if (alertDialog != null && alertDialog.isShowing()) {
            Log.d("NetworkUtil", "popupAlertDialog : alert is showing");
            return;
        }

        // A hidden existing dialog is shown again as it is. It keeps the cancel listener from the
        // call that built it, not the one passed now.
        if (alertDialog != null) {
            showAlertDialogInternal(activity);
            return;
        }

        activity.getString(R.string.place_gps_setting_apply);
        String cancelText = activity.getString(R.string.place_gps_setting_cancel);
        String title = activity.getString(R.string.perm_check_network_title);
        String message = activity.getString(R.string.perm_check_network_message);
        String settingText = activity.getString(R.string.setting_confirm);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }

        builder.setPositiveButton(settingText, new DialogButtonListener(activity, 1));
        // The negative button uses AppUpdateClickListener type 0, with the same cancel listener as
        // its target.
        DialogInterface.OnClickListener onClickListener = new AppUpdateClickListener(onCancelListener, activity, 0);
        builder.setNegativeButton(cancelText, onClickListener);
        // Without a cancel listener, back or an outside touch cannot dismiss the dialog. The
        // buttons are the only way out, and the negative one then finishes the activity.
        if (onCancelListener != null) {
            builder.setCancelable(true);
            builder.setOnCancelListener(onCancelListener);
        } else {
            builder.setCancelable(false);
        }
        alertDialog = builder.create();
        showAlertDialogInternal(activity);
    }

    public static void showAlertDialogInternal(Activity activity) {
        if (alertDialog != null) {
            try {
                if (activity == null || activity.isFinishing() || activity.isDestroyed() ||
                        alertDialog.getWindow() == null) {
                    Log.e("NetworkUtil",
                            "showpopupAlertDialogInternal : activity is null, finishing or Destroyed");
                    return;
                }

                alertDialog.show();

                // Colors are set after show(), because AlertDialog's buttons exist only once the
                // dialog is shown. Exceptions here are logged, not thrown.
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setTextColor(activity.getColor(R.color.colorPrimaryDark));
                Button button2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                button2.setTextColor(activity.getColor(R.color.colorPrimaryDark));

            } catch (Exception e) {
                Log.w("NetworkUtil", e.toString());
            }
        }
    }

    public static void unregisterNetworkCallback() {
        if (connectivityManager != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                // Cleared only after a successful unregister; the IllegalArgumentException path
                // leaves the manager set.
                connectivityManager = null;
            } catch (IllegalArgumentException e) {
                Log.w("NetworkUtil",
                        "unregisterNetworkCallback() NetworkCallback was already unregistered : " + e);
            }
            Log.d("NetworkUtil", "unregisterNetworkCallback");
        }
    }
}
