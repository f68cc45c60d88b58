package viewsync;

import android.view.View;

/**
 * A pair of views where the target follows the source (its visibility or its text, by LinkMode).
 */
public final class ViewLink {
    public final View source;
    public final View target;

    public ViewLink(View source, View target) {
        this.source = source;
        this.target = target;
    }
}
