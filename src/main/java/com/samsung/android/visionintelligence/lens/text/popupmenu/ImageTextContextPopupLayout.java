package com.samsung.android.visionintelligence.lens.text.popupmenu;

import android.app.Activity;
import android.app.RemoteAction;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.samsung.android.visionintelligence.R;

import java.util.List;

/**
 * The floating menu shown over selected text: select all, copy, search, translate, and the action
 * that fits the text (call, email, open, map, add to calendar). For a phone number a "more" panel
 * offers sending a message and adding a contact. Every item reports its tap to the listener with
 * the item's view (its id tells which); the calendar item carries the calendar actions as its tag.
 */
public class ImageTextContextPopupLayout {
    private static final String TAG = ImageTextContextPopupLayout.class.getSimpleName();

    static void logError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()));
    }

    /** Link kinds the menu knows (see ImageTextContextPopupManager#getSupportType). */
    private static final int TYPE_PHONE = 1;
    private static final int TYPE_EMAIL = 2;
    private static final int TYPE_WEB = 3;
    private static final int TYPE_MAP = 4;
    private static final int TYPE_PHONE_CALL_ONLY = 8;

    private static final int[] ITEMS = {R.id.popup_menu_item_select_all, R.id.popup_menu_item_text_copy,
            R.id.popup_menu_item_search, R.id.popup_menu_item_translate, R.id.popup_menu_item_call,
            R.id.popup_menu_item_email, R.id.popup_menu_item_internet, R.id.popup_menu_item_map,
            R.id.popup_menu_item_calendar, R.id.popup_menu_item_more, R.id.popup_menu_item_more_back,
            R.id.popup_menu_send_message, R.id.popup_menu_add_contact};

    /** Hears taps on the menu's items. */
    public interface PopupMenuCustomOnClickListener extends View.OnClickListener {
    }

    private final Context context;
    private final View content;
    private final PopupWindow window;
    private int x;
    private int y;

    public ImageTextContextPopupLayout(Context context, int layoutRes, PopupMenuCustomOnClickListener listener) {
        this.context = context;
        this.content = LayoutInflater.from(context).inflate(layoutRes, null, false);
        for (int id : ITEMS) {
            View item = content.findViewById(id);
            if (item != null) {
                item.setOnClickListener(listener);
            }
        }
        this.window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    /**
     * Shows the menu at (x, y) on the screen for text of the given kind; the calendar item appears
     * only with calendar actions. showMore opens the "more" panel right away.
     */
    public void show(int supportType, List<RemoteAction> calendarActions, int x, int y, boolean showMore) {
        this.x = x;
        this.y = y;
        setVisible(R.id.popup_menu_item_call, supportType == TYPE_PHONE || supportType == TYPE_PHONE_CALL_ONLY);
        setVisible(R.id.popup_menu_item_more, supportType == TYPE_PHONE);
        setVisible(R.id.popup_menu_item_email, supportType == TYPE_EMAIL);
        setVisible(R.id.popup_menu_item_internet, supportType == TYPE_WEB);
        setVisible(R.id.popup_menu_item_map, supportType == TYPE_MAP);
        View calendar = content.findViewById(R.id.popup_menu_item_calendar);
        if (calendar != null) {
            boolean hasCalendar = calendarActions != null && !calendarActions.isEmpty();
            calendar.setTag(hasCalendar ? calendarActions : null);
            calendar.setVisibility(hasCalendar ? View.VISIBLE : View.GONE);
        }
        showMoreView(showMore && supportType == TYPE_PHONE);
        if (window.isShowing()) {
            window.update(x, y, -1, -1);
            return;
        }
        View parent = anchor();
        if (parent == null) {
            Log.w(TAG, "show: no window to show the menu in");
            return;
        }
        window.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }

    /** Switches between the main items and the "more" panel. */
    public void showMoreView(boolean more) {
        setVisible(R.id.popup_menu_main_row, !more);
        setVisible(R.id.popup_menu_more_row, more);
        if (window.isShowing()) {
            window.update();
        }
    }

    /** Takes the menu off the screen; show puts it back. */
    public void hide() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    /** Takes the menu off the screen for good. */
    public void dismiss() {
        hide();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    private void setVisible(int id, boolean visible) {
        View view = content.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private View anchor() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? ((Activity) c).getWindow().getDecorView() : null;
    }
}
