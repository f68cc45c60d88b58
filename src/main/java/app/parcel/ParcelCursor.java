/*
 * Reads and writes tagged records in a Parcel, each laid out as an int size, an int tag and then
 * its payload. beginTag writes a header with a zero size and fills in the previous record's size
 * only when the next tag begins, while seekTag walks forward from header to header by those sizes.
 * nested makes a child cursor over a sub-range that shares the tag maps and is indented by two
 * more spaces.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.activity.StringLogHelpers;
import androidx.collection.ArrayMap;

public final class ParcelCursor extends ParcelBase {
    public final Parcel parcel;
    public final String indent;
    public final int startPosition;
    public final int endPosition;
    public final SparseIntArray offsets = new SparseIntArray();
    public int position;
    public int currentTag = -1;
    public int nextTag = -1;

    public ParcelCursor(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(0), new ArrayMap(0), new ArrayMap(0));
    }

    public ParcelCursor(Parcel parcel, int startPosition, int endPosition, String indent, ArrayMap names, ArrayMap values, ArrayMap index) {
        super(names, values, index);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.indent = indent;
    }

    @Override
    public final ParcelCursor nested() {
        final Parcel parcel = this.parcel;
        final int startPosition = parcel.dataPosition();
        // The child ends at this cursor's position, or at this cursor's own end if seekTag has not
        // moved it yet.
        final int endPosition = this.position == this.startPosition ? this.endPosition : this.position;
        final String newIndent = StringLogHelpers.appendAndGetText(new StringBuilder(), indent, "  ");
        return new ParcelCursor(parcel, startPosition, endPosition, newIndent, this.tagNames, this.tagValues, this.tagCounts);
    }

    @Override
    public final boolean seekTag(int target) {
        while (this.position < this.endPosition) {
            if (nextTag == target) {
                return true;
            }

            // Tags are compared as decimal strings, so 10 sorts before 9 and the scan goes on past
            // a record tagged 10 while seeking 9.
            if (String.valueOf(nextTag).compareTo(String.valueOf(target)) > 0) {
                return false;
            }

            parcel.setDataPosition(this.position);

            int size = parcel.readInt();
            nextTag = parcel.readInt();

            // size was measured from the record's size field, so it covers both header ints and
            // this lands on the next record's header.
            this.position += size;
        }

        return nextTag == target;
    }

    @Override
    public final void beginTag(int name) {
        // A negative currentTag means no record is open yet, so there is no earlier size to fill
        // in.
        if (currentTag >= 0) {
            int oldOffset = offsets.get(currentTag);
            int offset = parcel.dataPosition();
            parcel.setDataPosition(oldOffset);
            parcel.writeInt(offset - oldOffset);
            parcel.setDataPosition(offset);
        }

        currentTag = name;
        offsets.put(name, parcel.dataPosition());

        parcel.writeInt(0); // 'size' placeholder
        parcel.writeInt(name);
    }
}
