package com.samsung.android.visionintelligence.lens.lenscard;

/**
 * Holds one object together with an integer tag.
 */
public final class TaggedValue {
    public final int tag;
    public final Object value;

    /**
     * The constructor takes the value first and the tag second.
     */
    public TaggedValue(final Object value, final int tag) {
        this.tag = tag;
        this.value = value;
    }

    private void reset() {
    }
}
