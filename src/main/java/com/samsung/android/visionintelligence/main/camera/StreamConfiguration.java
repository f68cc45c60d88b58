/*
 * Immutable description of one stream: a format code, a size and an input flag. Equality and
 * hashing use all three fields, but ordering uses only pixel area, largest first, so sorting a
 * list puts the biggest sizes at the front.
 */
package com.samsung.android.visionintelligence.main.camera;

import android.util.Size;

import androidx.annotation.NonNull;

import java.util.Objects;

public class StreamConfiguration implements Comparable<StreamConfiguration> {
    private final int format;
    private final Size size;
    private final boolean isInput;

    public StreamConfiguration(int format, @NonNull Size size, boolean isInput) {
        this.format = format;
        this.size = size;
        this.isInput = isInput;
    }

    /**
     * Subtracts this area from the other's, so larger areas sort earlier. Example: 1920x1080
     * against 1280x720 gives signum(921600 - 2073600) = -1, so 1920x1080 sorts first. Equal areas
     * with different formats compare as 0 even though equals is false.
     */
    @Override
    public int compareTo(@NonNull StreamConfiguration another) {
        return Integer.signum((another.size.getWidth() * another.size.getHeight())
                - (this.size.getWidth() * this.size.getHeight()));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof StreamConfiguration)) {
            return false;
        }

        StreamConfiguration that = (StreamConfiguration) o;
        return this.format == that.format &&
                this.size.equals(that.size) &&
                this.isInput == that.isInput;
    }

    public int getFormat() {
        return format;
    }

    public Size getSize() {
        return size;
    }

    @Override
    public int hashCode() {
        return Objects.hash(format, size, isInput);
    }

    public boolean isInput() {
        return isInput;
    }

    @Override
    public String toString() {
        return "format = " + format + ", size = " + size + ", isInput = " + isInput;
    }
}
