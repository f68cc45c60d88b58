/*
 * Supplies a hashed key and server URLs. getHashedKey passes a value from Abc through deriveKey, a
 * PBKDF2 derivation salted by another Abc value and returned as lowercase hex. getGatewayUrl picks
 * the production or China gateway from the telephony network country. The configured country is
 * its fallback, and a system property takes precedence over both.
 */
package com.samsung.android.visionintelligence.connect.VisionCloud.Common;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.activity.StringLogHelpers;

import app.vision.feature.VisionFeatureConfig;

import com.samsung.android.visionintelligence.util.Abc;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public abstract class ServerHelper {

    /**
     * Returns null when deriveKey fails.
     */
    public static synchronized String getHashedKey() {
        String hashedKey = deriveKey(Abc.gVCAICM());
        return hashedKey;
    }

    /**
     * Derives a hex-encoded PBKDF2 key from {@code param}.
     */
    public static String deriveKey(String param) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            // PBEKeySpec's key length is in bits, so 40 gives a 5-byte key, which is 10 hex digits
            // once padded. The derivation runs 1000 iterations.
            KeySpec keySpec = new PBEKeySpec(param.toCharArray(),
                    Abc.gVCAIST().getBytes(StandardCharsets.UTF_8), 1000, 40);
            SecretKey secretKey = factory.generateSecret(keySpec);
            byte[] keyBytes = secretKey.getEncoded();
            String hexKey = new BigInteger(1, keyBytes).toString(16);
            // BigInteger drops leading zero digits, so the missing count is restored. For bytes 00
            // 0a ff 12 34 the hex is "aff1234", 7 digits, and zeroesToPad is 10 - 7 = 3.
            int zeroesToPad = keyBytes.length * 2 - hexKey.length();
            if (zeroesToPad > 0) {
                hexKey = String.format(StringLogHelpers.joinInt(zeroesToPad, "%0", "d"), 0) + hexKey;
            }
            return hexKey;
        } catch (Exception e) {
            // Any failure, including a null param, ends in the null return below.
            Log.e("a", "Exception: " + e.toString());
        }
        return null;
    }

    public static String getGatewayUrl(Context context) {
        // A stand-in server (stubs/.../stubserver/SettingsStubServer) names itself here.
        String stubGatewayUrl = System.getProperty("visionintelligence.stub.gateway.url");
        if (stubGatewayUrl != null && !stubGatewayUrl.isEmpty()) {
            return stubGatewayUrl;
        }
        ServerConstants.Gateway gateway = ServerConstants.Gateway.NOTICE;
        // Reading the field makes sure NetworkUtil is initialized.
        NetworkStateCallback networkCallback = NetworkUtil.networkCallback;
        String gatewayURL;
        // Global is the default here, so any non-empty country other than CN keeps it. An empty
        // country or no telephony service gives Unknown.
        NetworkUtil$NetworkCountryIso networkCountryIso = NetworkUtil$NetworkCountryIso.Global;

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String networkCountry = tm.getNetworkCountryIso();
            if (networkCountry != null && !networkCountry.equals("")) {
                if ("CN".equals(networkCountry.toUpperCase())) {
                    networkCountryIso = NetworkUtil$NetworkCountryIso.China;
                }
            } else {
                networkCountryIso = NetworkUtil$NetworkCountryIso.Unknown;
                StringLogHelpers.logDebugText("getNetworkCountryIso : NetworkCountryIso.Unknown : ", networkCountry,
                        "NetworkUtil");
            }
        } else {
            networkCountryIso = NetworkUtil$NetworkCountryIso.Unknown;
        }

        switch (networkCountryIso) {
            case China:
                gatewayURL = gateway.prd_cn;
                break;
            case Global:
                gatewayURL = gateway.prd;
                break;
            // An Unknown country falls back to VisionFeatureConfig: a configured country of "cn"
            // still selects prd_cn, and anything else selects prd.
            default:
                if ("CN".equals(VisionFeatureConfig.INSTANCE.getCountry().toUpperCase()))
                    gatewayURL = gateway.prd_cn;
                else
                    gatewayURL = gateway.prd;
                break;
        }
        return gatewayURL;
    }

    /**
     * Always the production translation endpoint, with no country choice and no property override.
     */
    public static String getTranslationUrl() {
        return ServerConstants.Gateway.TRANSLATION.prd;
    }
}
