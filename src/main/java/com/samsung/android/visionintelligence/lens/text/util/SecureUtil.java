package com.samsung.android.visionintelligence.lens.text.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest helpers: the SHA-1 of some bytes (a signing certificate) as upper-case hex without
 * separators, the form the X-Android-Cert request header takes. Null when SHA-1 is unavailable.
 */
public final class SecureUtil {
    private SecureUtil() {
    }

    public static String getSHA1(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
