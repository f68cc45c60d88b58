package com.fasterxml.jackson.databind.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helper of the app's binder proxies: writes a nullable Parcelable in typed-object form (a presence flag,
 * then the object), the form that createTypedArrayList and CREATOR-based readers take.
 */
public final class ParcelAndHashHelpers {
    private ParcelAndHashHelpers() {
    }

    /** The SHA-256 hash of text as lower-case hex (the usage-log request's check value "hc"). */
    public static String sha256Hex(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte part : digest) {
                hex.append(String.format("%02x", part));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void writeTypedObject(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
