/*
 * Holds string resource identifiers for the text extraction UI. They cover the copy, select-all,
 * share and translate actions, an add-to-copy-all entry, a capsule role label and two toggle
 * states. They also cover ten entity capsule titles such as call, email, map and website.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

public abstract class R$string {
    public static final int add_to_copy_all;
    public static final int capsule_role_button;
    public static final int capsule_toggle_off;
    public static final int capsule_toggle_on;
    public static final int copy;
    public static final int entity_capsule_title_add_event;
    public static final int entity_capsule_title_add_reminder;
    public static final int entity_capsule_title_add_to_contact;
    public static final int entity_capsule_title_call;
    public static final int entity_capsule_title_convert;
    public static final int entity_capsule_title_email;
    public static final int entity_capsule_title_map;
    public static final int entity_capsule_title_send_message;
    public static final int entity_capsule_title_transfer_money;
    public static final int entity_capsule_title_website;
    /**
     * Named in camel case, unlike the snake_case fields around it, and must be referenced exactly
     * as written.
     */
    public static final int selectAll;
    public static final int share;
    public static final int translate;

    static {
        // Set in the static initializer, so these are not compile-time constants and are read at
        // run time. The values are distinct and rise in the same order as the fields.
        add_to_copy_all = 2131951665;
        capsule_role_button = 2131951787;
        capsule_toggle_off = 2131951788;
        capsule_toggle_on = 2131951789;
        copy = 2131951855;
        entity_capsule_title_add_event = 2131951871;
        entity_capsule_title_add_reminder = 2131951872;
        entity_capsule_title_add_to_contact = 2131951873;
        entity_capsule_title_call = 2131951874;
        entity_capsule_title_convert = 2131951875;
        entity_capsule_title_email = 2131951876;
        entity_capsule_title_map = 2131951877;
        entity_capsule_title_send_message = 2131951878;
        entity_capsule_title_transfer_money = 2131951879;
        entity_capsule_title_website = 2131951880;
        selectAll = 2131952198;
        share = 2131952294;
        translate = 2131953435;
    }
}
