/*
 * Holds layout resource identifiers for four capsule views: composite, expandable with its
 * separate item layout, and simple. Each is set once at class initialization.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

public abstract class R$layout {
    public static final int composite_capsule_view;
    public static final int expandable_capsule_item;
    public static final int expandable_capsule_view;
    public static final int simple_capsule_view;

    static {
        composite_capsule_view = 2131558446;
        expandable_capsule_item = 2131558463;
        expandable_capsule_view = 2131558464;
        simple_capsule_view = 2131558678;
    }
}
