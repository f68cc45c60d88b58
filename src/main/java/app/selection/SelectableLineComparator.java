/*
 * Two-argument function that compares two SelectableLine values through
 * TextSelectionHelper.compareLines, passing the viewport size fixed at construction. Both
 * arguments are cast to SelectableLine, so any other type throws ClassCastException. The helper's
 * result is returned unchanged as an Object.
 */
package app.selection;

import android.graphics.Point;

import functions.SuspendFunction2;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableLine;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection.TextSelectionHelper;

public final class SelectableLineComparator implements SuspendFunction2 {

    public final Point viewportSize;

    public SelectableLineComparator(Point viewportSize) {
        this.viewportSize = viewportSize;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SelectableLine selectableLine = (SelectableLine) obj;
        SelectableLine selectableLine2 = (SelectableLine) obj2;
        return TextSelectionHelper.compareLines(this.viewportSize, selectableLine, selectableLine2);
    }
}
