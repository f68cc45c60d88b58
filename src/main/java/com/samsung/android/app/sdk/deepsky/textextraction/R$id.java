/*
 * Holds view identifiers for the capsule layouts. They cover the parent and root containers,
 * single and multiple item views, and icon and text views for items and list items. They also
 * cover the more and collapse icons with their layouts, an inner container, and the simple capsule
 * with its icon.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

public abstract class R$id {
    public static final int capsule_parent;
    public static final int expandable_capsule_collapse_icon;
    public static final int expandable_capsule_collapse_layout;
    public static final int expandable_capsule_item_icon;
    public static final int expandable_capsule_item_text;
    public static final int expandable_capsule_list_item_icon;
    public static final int expandable_capsule_list_item_text;
    public static final int expandable_capsule_more_icon;
    public static final int expandable_capsule_more_icon_layout;
    public static final int expandable_capsule_multiple_item;
    public static final int expandable_capsule_multiple_item_view;
    public static final int expandable_capsule_root;
    public static final int expandable_capsule_single_icon;
    public static final int expandable_capsule_single_item;
    public static final int inner_container;
    public static final int text_extraction_capsule_simple;
    public static final int text_extraction_capsule_simple_icon;

    static {
        // Set in the static initializer, so the fields are not compile-time constants and are read
        // at run time. The values are distinct and rise with the alphabetical field order.
        capsule_parent = 2131361966;
        expandable_capsule_collapse_icon = 2131362123;
        expandable_capsule_collapse_layout = 2131362124;
        expandable_capsule_item_icon = 2131362126;
        expandable_capsule_item_text = 2131362127;
        expandable_capsule_list_item_icon = 2131362128;
        expandable_capsule_list_item_text = 2131362129;
        expandable_capsule_more_icon = 2131362130;
        expandable_capsule_more_icon_layout = 2131362131;
        expandable_capsule_multiple_item = 2131362132;
        expandable_capsule_multiple_item_view = 2131362134;
        expandable_capsule_root = 2131362135;
        expandable_capsule_single_icon = 2131362136;
        expandable_capsule_single_item = 2131362137;
        inner_container = 2131362229;
        text_extraction_capsule_simple = 2131362793;
        text_extraction_capsule_simple_icon = 2131362794;
    }
}
