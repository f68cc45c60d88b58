/*
 * Turns app version records into semicolon-joined strings, queries a store update endpoint and
 * opens a store deep link. getStubData gathers device model, SIM operator codes, a stored account
 * country code, sales code, SDK level and One UI version into query parameters. It adds device
 * identifiers only when isQaStoreRecent reports a stored timestamp under a day old.
 * openGalaxyAppsDeepLink takes strings in the format toArrayList produces and passes them to the
 * store activity.
 */
package app.oaid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.SemSystemProperties;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.precondition.VisionUtils;

import com.bumptech.glide.load.engine.StubUpdateResult;
import com.samsung.android.visionintelligence.main.update.data.LatestAppVersion;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public abstract class StubHelper {

    /**
     * Mapping runs in list order; the combiner is only used by a parallel stream. An empty list
     * yields an empty ArrayList, and any element that is not a LatestAppVersion throws
     * ClassCastException.
     */
    public static ArrayList toArrayList(final List list) {
        // Each app becomes "appId;versionCode;productId;versionName;productName;contentSize".
        final java.util.function.Function<LatestAppVersion, String> mapFunction = v -> v.getPackageName() + ";" + v.getVersionCode() + ";" + v.getProductId() + ";" + v.getVersionName() + ";" + v.getProductName() + ";" + v.getContentSize();
        final java.util.function.Supplier<ArrayList> supplier = ArrayList::new;
        final ListCollector accumulator = new ListCollector(0);
        final ListCollector combiner = new ListCollector(1);
        return (ArrayList) list.stream().map(mapFunction).collect(supplier, accumulator, combiner);
    }

    // "1" while the stored QA store timestamp is less than a day old
    public static String isQaStoreRecent(final Context context) {
        final long millis = Clock.systemUTC().millis();
        final SharedPreferences sharedPreferences = context.getSharedPreferences("visionSetting", Context.MODE_PRIVATE);
        // A missing key reads as 0, so the difference is the whole current epoch time and the
        // result is "0".
        final long long1 = sharedPreferences.getLong("setting_qastore_stg", 0L);
        Log.d("visionSettingPreference", "getQAStoreSTG current:" + millis + ",stored:" + long1);
        String s;
        // 86400000 ms is 24 hours; with stored 1000 and now 86400999 the difference is 86399999,
        // just under the limit, so the result is "1".
        if (millis - long1 < 86400000L) {
            s = "1";
        }
        else {
            s = "0";
        }
        return s;
    }

    public static StubUpdateResult getStubData(final Context context, final int versionCode, final String appId) throws java.io.IOException {
        final Uri.Builder builder = Uri.parse("https://vas.samsungapps.com/stub/stubUpdateCheck.as").buildUpon();
        // Reads 0 when the property is absent, which keeps oneUiVersion out of the query because
        // that parameter needs 40000 or more.
        final int int1 = SemSystemProperties.getInt("ro.build.version.oneui", 0);
        // The model loses only its first "SAMSUNG-", so "SAMSUNG-SM-A" becomes "SM-A".
        builder.appendQueryParameter("appId", appId).appendQueryParameter("callerId", context.getPackageName()).appendQueryParameter("versionCode", String.valueOf(versionCode)).appendQueryParameter("deviceId", Build.MODEL.replaceFirst("SAMSUNG-", ""));
        final Object systemService = context.getSystemService("phone");
        Objects.requireNonNull(systemService);
        final String simOperator = ((TelephonyManager)systemService).getSimOperator();
        String substring;
        // The SIM operator string is split after three characters: "310260" gives mcc "310" and
        // mnc "260", while null or at most three characters gives an empty mcc.
        if (simOperator != null && simOperator.length() > 3) {
            substring = simOperator.substring(0, 3);
        }
        else {
            substring = "";
        }
        final Uri.Builder appendQueryParameter = builder.appendQueryParameter("mcc", substring);
        final Object systemService2 = context.getSystemService("phone");
        Objects.requireNonNull(systemService2);
        final String simOperator2 = ((TelephonyManager)systemService2).getSimOperator();
        String substring2;
        // Same length test as for mcc, so a three-character operator such as "310" sends both
        // codes empty.
        if (simOperator2 != null && simOperator2.length() > 3) {
            substring2 = simOperator2.substring(3);
        }
        else {
            substring2 = "";
        }
        // cc falls back to "NONE" when no account country code is stored under StubAPI.
        appendQueryParameter.appendQueryParameter("mnc", substring2).appendQueryParameter("cc", context.getSharedPreferences("StubAPI", Context.MODE_PRIVATE).getString("SamsungAccountCc", "NONE"));
        builder.appendQueryParameter("csc", SemSystemProperties.getSalesCode()).appendQueryParameter("sdkVer", String.valueOf(Build.VERSION.SDK_INT)).appendQueryParameter("pd", isQaStoreRecent(context));
        if (int1 >= 40000) {
            builder.appendQueryParameter("oneUiVersion", String.valueOf(int1));
        }
        // isQaStoreRecent is read again here, and only a "1" adds systemId, a fixed abiType of 64
        // and extuk from VisionUtils.getDeviceId.
        if (isQaStoreRecent(context).equals("1")) {
            final String deviceId = VisionUtils.getDeviceId(context);
            builder.appendQueryParameter("systemId", "" + VisionUtils.getBootTimeMillis()).appendQueryParameter("abiType", "64").appendQueryParameter("extuk", deviceId);
        }
        Log.d("StubHelper", "getStubData");
        // The full URL string goes to fetchStubData, whose result or IOException reaches the
        // caller.
        return com.bumptech.glide.SharedHelpers.fetchStubData(builder.toString());
    }

    public static void openGalaxyAppsDeepLink(final Context context, final ArrayList list) {
        final Intent intent = new Intent();
        final Uri.Builder buildUpon = Uri.parse("samsungapps://MultiProductDetail/").buildUpon();
        String packageName;
        if (!"null".equals(context.getPackageName())) {
            packageName = context.getPackageName();
        }
        else {
            packageName = null;
        }
        final Uri.Builder appendPath = buildUpon.appendPath(packageName);
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        final int labelRes = applicationInfo.labelRes;
        String nonLocalizedLabel;
        // A labelRes of 0 means the label is held as text; otherwise the resource is resolved in a
        // copy of the configuration set to Locale.US, so the source label does not follow the
        // device language.
        if (labelRes == 0) {
            nonLocalizedLabel = applicationInfo.nonLocalizedLabel.toString();
        }
        else {
            final Locale us = Locale.US;
            final Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(us);
            nonLocalizedLabel = context.createConfigurationContext(configuration).getString(labelRes);
        }
        Uri build = appendPath.appendQueryParameter("source", nonLocalizedLabel).build();
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            // Entries follow the toArrayList format. String.split drops trailing empty fields, so
            // ";5;;1.0;App;100" gives six parts with parts 0 and 2 empty and triggers the flags,
            // while ";5;;;;" gives only two parts and is skipped.
            final String[] split = iterator.next().split(";");
            if (split.length >= 6 && org.apache.commons.lang3.StringUtils.isEmpty(split[0]) && org.apache.commons.lang3.StringUtils.isEmpty(split[2])) {
                Log.i("StubHelper", "openGalaxyAppsDeepLink() has InValidAppStringList. So add fsOrigin,fsUpdateType. : " + list);
                build = build.buildUpon().appendQueryParameter("fsOrigin", "stubUpdateCheck").appendQueryParameter("fsUpdateType", "self").build();
                // The flags are appended once, at the first matching entry.
                break;
            }
        }
        intent.setData(build);
        // The full list goes along as the appList extra whether or not the flags were added.
        intent.putStringArrayListExtra("appList", list);
        // NEW_TASK lets a non-activity context start this.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.startActivity(intent);
    }
}
