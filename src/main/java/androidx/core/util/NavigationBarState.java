package androidx.core.util;

/**
 * An app holder moved into this package by the shrinker; androidx.core.util.InfoRecord (its kind-0 role) keeps one in extra.
 * Only the members that BarValueUpdateListener and app.listeners.MultiListener use are written here.
 */
public final class NavigationBarState {
    // Screen y of the top of the navigation bar inset, or -1 when there is no bottom inset.
    public int navigationBarTop = -1;
    // The value last pushed by a BarValueUpdateListener animation frame.
    public float value;

    public void setValue(float value) {
        this.value = value;
    }
}
