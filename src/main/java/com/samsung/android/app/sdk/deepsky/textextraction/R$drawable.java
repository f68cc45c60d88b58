/*
 * Holds drawable resource identifiers for the text extraction UI. They cover four selection-handle
 * images and the backgrounds for drag-and-drop, the language-change controls and language items.
 * They also cover a magnifier boundary and thirteen icons with the ic_ prefix, such as call,
 * email, location, share and translate.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

public abstract class R$drawable {
    /**
     * Two numbered handle images, 01 and 02, appear in a plain set and in an ai_select set.
     */
    public static final int copypaste_text_select_handle_mtrl_01;
    public static final int copypaste_text_select_handle_mtrl_02;
    public static final int copypaste_text_select_handle_mtrl_ai_select_01;
    public static final int copypaste_text_select_handle_mtrl_ai_select_02;
    public static final int drag_and_drop_background;
    public static final int ic_calendar_planner_schedule;
    public static final int ic_call_phone;
    public static final int ic_contact_people_phonebook_person;
    public static final int ic_copy_rectangle_portrait_on_rectangle_portrait;
    public static final int ic_email_envelope;
    public static final int ic_internet_web_globe;
    public static final int ic_location;
    public static final int ic_message;
    public static final int ic_money_transfer_bank_arrow_left_arrow_right;
    public static final int ic_reminder_checkshape_circle;
    public static final int ic_share_point_3_connected_dotted;
    public static final int ic_translate_square_on_square_arrow_a;
    public static final int ic_unit_convert_ruler;
    public static final int lang_change_background;
    public static final int lang_close_btn_background;
    public static final int lang_code_background;
    public static final int language_item_background;
    public static final int magnifer_boundary;

    static {
        // Assigned in the static initializer, so these fields are not compile-time constants and
        // are read from this class at run time. Every value is distinct and rises with the
        // alphabetical field order.
        copypaste_text_select_handle_mtrl_01 = 2131230843;
        copypaste_text_select_handle_mtrl_02 = 2131230844;
        copypaste_text_select_handle_mtrl_ai_select_01 = 2131230845;
        copypaste_text_select_handle_mtrl_ai_select_02 = 2131230846;
        drag_and_drop_background = 2131230856;
        ic_calendar_planner_schedule = 2131230906;
        ic_call_phone = 2131230913;
        ic_contact_people_phonebook_person = 2131230934;
        ic_copy_rectangle_portrait_on_rectangle_portrait = 2131230936;
        ic_email_envelope = 2131230944;
        ic_internet_web_globe = 2131230951;
        ic_location = 2131230956;
        ic_message = 2131230961;
        ic_money_transfer_bank_arrow_left_arrow_right = 2131230962;
        ic_reminder_checkshape_circle = 2131230982;
        ic_share_point_3_connected_dotted = 2131230993;
        ic_translate_square_on_square_arrow_a = 2131231001;
        ic_unit_convert_ruler = 2131231011;
        lang_change_background = 2131231030;
        lang_close_btn_background = 2131231032;
        lang_code_background = 2131231034;
        language_item_background = 2131231037;
        magnifer_boundary = 2131231059;
    }
}
