/*
 * Holds dimension resource identifiers for the text extraction UI. They cover the capsule's
 * expanded action view, its icons and divider, and the size limits, padding and text size of the
 * drag-and-drop shadow. They also cover the magnifier corner and offsets, the background corner
 * radius, and the selection handle touch margins.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

public abstract class R$dimen {
    public static final int capsule_extract_text_action_expanded_max_width;
    public static final int capsule_extract_text_action_margin_between_icon_divider;
    public static final int capsule_extract_text_action_more_icon_dimension;
    public static final int capsule_extract_text_action_view_expanded_margin_start;
    public static final int capsule_extract_text_action_view_height;
    public static final int capsule_extract_text_action_view_icon_margin;
    public static final int capsule_extract_text_divider_width;
    public static final int drag_and_drop_shadow_max_height;
    public static final int drag_and_drop_shadow_max_width;
    public static final int drag_and_drop_shadow_padding;
    public static final int drag_and_drop_text_size;
    public static final int magnifier_corner_radius;
    public static final int magnifier_horizontal_offset;
    public static final int magnifier_vertical_offset;
    public static final int textextraction_bg_corner_radius;
    /**
     * One touch margin for each of the four edges, named bottom, end, start and top.
     */
    public static final int textextraction_handle_touch_margin_bottom;
    public static final int textextraction_handle_touch_margin_end;
    public static final int textextraction_handle_touch_margin_start;
    public static final int textextraction_handle_touch_margin_top;

    static {
        // Because these static finals are assigned here rather than by constant initializers, they
        // are not compile-time constants and are read when used. Every value is distinct and rises
        // with the alphabetical field order.
        capsule_extract_text_action_expanded_max_width = 2131165230;
        capsule_extract_text_action_margin_between_icon_divider = 2131165233;
        capsule_extract_text_action_more_icon_dimension = 2131165238;
        capsule_extract_text_action_view_expanded_margin_start = 2131165242;
        capsule_extract_text_action_view_height = 2131165243;
        capsule_extract_text_action_view_icon_margin = 2131165244;
        capsule_extract_text_divider_width = 2131165245;
        drag_and_drop_shadow_max_height = 2131165409;
        drag_and_drop_shadow_max_width = 2131165410;
        drag_and_drop_shadow_padding = 2131165411;
        drag_and_drop_text_size = 2131165412;
        // The magnifier has a corner radius plus separate horizontal and vertical offsets, so each
        // axis can be sized on its own.
        magnifier_corner_radius = 2131165940;
        magnifier_horizontal_offset = 2131165941;
        magnifier_vertical_offset = 2131165942;
        textextraction_bg_corner_radius = 2131166944;
        textextraction_handle_touch_margin_bottom = 2131166969;
        textextraction_handle_touch_margin_end = 2131166970;
        textextraction_handle_touch_margin_start = 2131166971;
        textextraction_handle_touch_margin_top = 2131166972;
    }
}
