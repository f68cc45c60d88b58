/*
 * Hashes a string with SHA-256 and returns the digest as 64 lowercase hex characters, or null if
 * the algorithm is unavailable.
 */
package com.samsung.android.visionintelligence.util.secure;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashcodeUtil {
    public static String getSHA256(String str) {
        String hash = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // getBytes() uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            md.update(str.getBytes());
            byte[] mb = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mb.length; i++) {
                byte temp = mb[i];
                // Adding 0x100 forces three hex digits, and dropping the first keeps a zero-padded
                // pair: byte 0x0A gives 0x10A, then "10a", then "0a".
                String s = Integer.toHexString((temp & 0xFF) + 0x100).substring(1);
                sb.append(s);
            }
            hash = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash;
    }
}
