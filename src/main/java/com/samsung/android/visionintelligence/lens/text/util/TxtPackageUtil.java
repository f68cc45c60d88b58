/*
 * Reads the signing certificates of an installed package and returns the result of
 * SecureUtil.getSHA1 on the first certificate. It returns null when the package is not found or
 * has no certificate.
 */
package com.samsung.android.visionintelligence.lens.text.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

public class TxtPackageUtil {
    private static final String TAG = "TxtPackageUtil";

    /**
     * With multiple signers the current APK signers are used; otherwise the signing certificate
     * history is used. Element 0 of the chosen array is hashed. NameNotFoundException is logged
     * and yields null.
     */
    public static String getSignature(PackageManager in_packageManager, String in_packageName) {
        try {
            PackageInfo packageInfo = in_packageManager.getPackageInfo(in_packageName, PackageManager.GET_SIGNING_CERTIFICATES);

            Signature[] signatureArr = null;
            if (packageInfo != null) {
                if (packageInfo.signingInfo.hasMultipleSigners()) {
                    signatureArr = packageInfo.signingInfo.getApkContentsSigners();
                } else {
                    signatureArr = packageInfo.signingInfo.getSigningCertificateHistory();
                }
            }

            if (signatureArr == null || signatureArr.length <= 0 || signatureArr[0] == null) {
                return null;
            }

            return SecureUtil.getSHA1(signatureArr[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "[getSignature] NameNotFoundException", e);
        }

        return null;
    }
}
