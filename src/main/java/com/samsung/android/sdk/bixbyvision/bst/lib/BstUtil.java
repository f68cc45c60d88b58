/*
 * Static helpers with no instances, since the constructor is private. They cover AES/CBC
 * decryption of Base64 text with a fixed key and IV (used by `BstTranslator` for its endpoint), a
 * check that the device's network country is "cn" guarded by a package-name check, opening a URL
 * in a matching activity, copying files through a fixed buffer, and keeping the last location in
 * static fields.
 */
package com.samsung.android.sdk.bixbyvision.bst.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
public class BstUtil {

    private static final String TAG = "BstUtil";
    // Set only by saveLocation; both stay 0.0 until a non-null Location has been saved.
    private static double sLastLat;
    private static double sLastLng;

    private static final String AES = "AES";
    private static final String CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";

    // Both strings are 16 ASCII characters, giving a 16-byte AES-128 key and a 16-byte IV, which
    // matches the block size that CBC requires.
    private static String sKey = "abcdef0123456789";
    private static String ivParameter = "0123456789abcdef";

    // Decodes Base64 with DEFAULT flags, which accepts embedded line breaks such as the trailing
    // "\n" in BstTranslator's input. It then decrypts, strips the PKCS5 padding and builds a
    // String in the default charset. Any failure, such as bad Base64 or a padding mismatch, prints
    // the stack trace and returns null.
    public static String decrypt(String sSrc) {
        try {
            byte[] raw = sKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, AES);
            Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
            IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64.decode(sSrc, Base64.DEFAULT);
            byte[] original = cipher.doFinal(encrypted1);
            return new String(original);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // MATCH_DEFAULT_ONLY limits the query to activities declaring CATEGORY_DEFAULT, which are the
    // ones startActivity can resolve for an implicit intent.
    private static boolean isActivityAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return list != null && list.size() > 0;
    }


    // verify runs first and throws a RuntimeException when the context belongs to any package
    // other than the one fixed name. With a null context, verify only logs, and the country check
    // then returns false.
    public static boolean isChina(Context context) {
        verify(context);
        if (isChinaNetworkCountry(context)) {
            return true;
        }
        return false;
    }

    // getNetworkCountryIso gives the ISO code of the registered network, which is empty when the
    // device is not registered. The case-insensitive comparison means both "cn" and "CN" match.
    private static boolean isChinaNetworkCountry(Context context) {
        if (context == null) {
            Log.e(TAG, "isChinaNetworkCountry: context is null.");
            return false;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkCountryIso = telephonyManager.getNetworkCountryIso();
            Log.i(TAG, "isChina: networkCountry " + networkCountryIso);
            return "cn".equalsIgnoreCase(networkCountryIso);
        }
    }

    // A null url or context returns silently. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
    // start the activity. Checking for a resolving activity first means startActivity is not
    // called when nothing can handle the intent, and that case is only logged.
    public static void launchUrl(Context context, String url) {
        if (url == null) {
            return;
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        //noinspection ResourceType
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isActivityAvailable(context, intent)) {
            context.startActivity(intent);
        } else {
            Log.e(TAG, "launchUrl: No activity can handle this action.");
        }
    }

    public static void saveLocation(Location location) {
        if (location == null) {
            Log.e(TAG, "saveLocation: location is null.");
            return;
        }
        sLastLat = location.getLatitude();
        sLastLng = location.getLongitude();
    }

    // Returns true only when both streams opened and the whole copy finished. A failure while
    // closing is logged but does not change the result. FileOutputStream creates or truncates
    // destFile, and it is never opened if srcFile cannot be opened.
    public static boolean copy(File srcFile, File destFile) {
        boolean result = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            copy(in, out);
            result = true;
        } catch (IOException e) {
            Log.e(TAG, "copy: " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, "copy: " + e.getMessage());
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "copy: " + e.getMessage());
                }
            }
        }
        return result;
    }


    private static final int BUFFER_SIZE = 8192;

    // Loops until read reports end of stream. With a non-empty buffer, read never returns 0, so
    // the "> 0" test ends only at -1. A 20000-byte input is written as 8192 + 8192 + 3616 bytes,
    // and 20000 is returned.
    private static long copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long count = 0;
        int n;
        while ((n = input.read(buffer)) > 0) {
            output.write(buffer, 0, n);
            count += n;
        }

        return count;
    }

    // A null context is only logged and passes. A non-null context whose package name differs from
    // the fixed one aborts the caller with a RuntimeException.
    private static void verify(Context context) {
        if (context == null) {
            Log.d(TAG, "verify: context is null.");
            return;
        }
        String packageName = context.getPackageName();
        if (!"com.samsung.android.visionintelligence".equals(packageName)) {
            throw new RuntimeException("Not allowed.");
        }
    }

    private BstUtil() {
    }
}
