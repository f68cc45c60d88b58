package app.parcel;

import androidx.collection.ArrayMap;

/**
 * Base of the tagged parcel cursors: the three lookup tables shared between a cursor and the
 * cursors nested in it, and the tag operations each cursor provides.
 */
public abstract class ParcelBase {
    public final ArrayMap tagNames;
    public final ArrayMap tagValues;
    public final ArrayMap tagCounts;

    public ParcelBase(ArrayMap tagNames, ArrayMap tagValues, ArrayMap tagCounts) {
        this.tagNames = tagNames;
        this.tagValues = tagValues;
        this.tagCounts = tagCounts;
    }

    /** A cursor over the part of the parcel that starts at the current position. */
    public abstract ParcelBase nested();

    /** Moves to the record with the given tag; false when there is none. */
    public abstract boolean seekTag(int target);

    /** Starts writing a record with the given tag. */
    public abstract void beginTag(int name);
}
