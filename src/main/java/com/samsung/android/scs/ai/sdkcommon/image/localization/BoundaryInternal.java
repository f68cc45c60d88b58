/*
 * Holds a tree of rectangles, each with an int type and a list of child boundaries, and moves that
 * tree through a Parcel. writeBoundary writes a node and then each child depth first, and
 * readBoundary reads the same fields in the same order, rebuilding the tree by recursion.
 */
package com.samsung.android.scs.ai.sdkcommon.image.localization;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RestrictTo;

import com.samsung.android.sivs.ai.sdkcommon.translation.SwitchingParcelableCreator;

import java.util.ArrayList;
import java.util.Iterator;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class BoundaryInternal implements Parcelable {
    public static final Parcelable.Creator<BoundaryInternal> CREATOR = (Parcelable.Creator) new SwitchingParcelableCreator(14);
    public ArrayList children;
    public Rect bounds;
    public int type;

    public final int describeContents() {
        return 0;
    }

    // Reads left, top, right, bottom, type and a child count, then that many subtrees; children
    // always comes back as a list, empty when the count is zero.
    public static BoundaryInternal readBoundary(Parcel in) {
        BoundaryInternal boundary = new BoundaryInternal();
        boundary.bounds = new Rect(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        boundary.type = in.readInt();
        int childCount = in.readInt();
        ArrayList<BoundaryInternal> child = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            child.add(readBoundary(in));
        }
        boundary.children = child;
        return boundary;
    }

    // bounds must be non-null. A root with one leaf child writes 12 ints: six for the root (four
    // edges, type, count 1) and six for the leaf (four edges, type, count 0).
    public static void writeBoundary(Parcel out, BoundaryInternal boundary) {
        out.writeInt(boundary.bounds.left);
        out.writeInt(boundary.bounds.top);
        out.writeInt(boundary.bounds.right);
        out.writeInt(boundary.bounds.bottom);
        out.writeInt(boundary.type);
        if (boundary.children != null) {
            out.writeInt(boundary.children.size());
            if (boundary.children.size() > 0) {
                Iterator it = boundary.children.iterator();
                while (it.hasNext()) {
                    writeBoundary(out, (BoundaryInternal) it.next());
                }
                return;
            }
            return;
        }
        // A null child list is written as count 0, so it reads back as an empty list rather than
        // null.
        out.writeInt(0);
    }

    public final void writeToParcel(Parcel out, int flags) {
        writeBoundary(out, this);
    }
}
