// Stand-in for the SIVS translation SDK's language direction: a source and a target language code (BCP-47 such as
// "en" or "ko"), as the translation service sends it in a Parcel.
package com.samsung.android.sivs.ai.sdkcommon.translation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class LanguageDirection implements Parcelable {
    public static final Creator<LanguageDirection> CREATOR = new Creator<LanguageDirection>() {
        @Override
        public LanguageDirection createFromParcel(Parcel source) {
            return new LanguageDirection(source, 0);
        }

        @Override
        public LanguageDirection[] newArray(int size) {
            return new LanguageDirection[size];
        }
    };

    private final String source;
    private final String target;

    public LanguageDirection(String source, String target) {
        this.source = source;
        this.target = target;
    }

    /** Reads what writeToParcel wrote; flags are not used. */
    public LanguageDirection(Parcel in, int flags) {
        this.source = in.readString();
        this.target = in.readString();
    }

    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(target);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LanguageDirection)) {
            return false;
        }
        LanguageDirection other = (LanguageDirection) o;
        return Objects.equals(source, other.source) && Objects.equals(target, other.target);
    }

    @Override
    public int hashCode() {
        return Objects.hash(source, target);
    }

    @Override
    public String toString() {
        return source + "->" + target;
    }
}
