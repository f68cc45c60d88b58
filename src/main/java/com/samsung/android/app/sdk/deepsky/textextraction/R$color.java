/*
 * Holds color resource identifiers for the text extraction UI. They cover capsule backgrounds,
 * tints and ripple, drag-and-drop text, and the language-change controls. They also cover the
 * selection, entity, dim, clear and handle colors. Each field is assigned exactly once in the
 * static block.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

public abstract class R$color {
    /**
     * The fields are static final but are set in a static initializer rather than by constant
     * initializers, so Java does not treat them as compile-time constants. Other classes read them
     * at run time, and the first read triggers class initialization.
     */
    public static final int capsule_entity_background;
    public static final int capsule_entity_tint_color;
    public static final int capsule_general_background;
    public static final int capsule_general_tint_color;
    public static final int capsule_ripple_background_color;
    public static final int capsule_toggle_on_background;
    public static final int capsule_toggle_on_tint_color;
    public static final int drag_and_drop_text_color;
    public static final int lang_change_close_tint_color;
    public static final int language_layout_text_color;
    public static final int textextraction_clear_color;
    public static final int textextraction_dim_color;
    public static final int textextraction_entity_area_color;
    public static final int textextraction_handle_shadow_color;
    public static final int textextraction_handle_tint_color;
    public static final int textextraction_selection_area_color;

    static {
        // No two fields share a value, and the values rise in the same order as the alphabetical
        // field names.
        capsule_entity_background = 2131099959;
        capsule_entity_tint_color = 2131099960;
        capsule_general_background = 2131099961;
        capsule_general_tint_color = 2131099962;
        capsule_ripple_background_color = 2131099965;
        capsule_toggle_on_background = 2131099966;
        capsule_toggle_on_tint_color = 2131099967;
        drag_and_drop_text_color = 2131100042;
        lang_change_close_tint_color = 2131100083;
        language_layout_text_color = 2131100098;
        textextraction_clear_color = 2131101412;
        textextraction_dim_color = 2131101421;
        textextraction_entity_area_color = 2131101422;
        textextraction_handle_shadow_color = 2131101424;
        textextraction_handle_tint_color = 2131101425;
        textextraction_selection_area_color = 2131101426;
    }
}
