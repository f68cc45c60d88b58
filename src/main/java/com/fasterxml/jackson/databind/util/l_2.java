package com.fasterxml.jackson.databind.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helper of the app's binder proxies: writes a nullable Parcelable in typed-object form (a presence flag,
 * then the object), the form that createTypedArrayList and CREATOR-based readers take.
 */
public final class l_2 {
    private l_2() {
    }

    public static void C(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
