package com.fasterxml.jackson.annotation;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import com.samsung.android.visionintelligence.util.shortcut.ShortcutUtil;

/**
 * The app's static helpers gathered in one class: data-binding adapters for the lens
 * card bindings, typed parcel writing, the app icon shortcut switch and
 * the result-shown log.
 */
public final class AppHelpers {
    private static final String TAG = "VisionResult";

    private AppHelpers() {
    }

    // ---- data binding -------------------------------------------------------------------------

    /** Boxes a bound boolean for writing back into an observable list. */
    public static Boolean box(boolean value) {
        return value;
    }

    /** Selected: a missing entry counts as false. */
    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    /** Unselected: the negation of safeUnbox. */
    public static boolean isFalseOrNull(Boolean value) {
        return !safeUnbox(value);
    }

    /** Shows the view when visible, else removes it from the layout. */
    public static void setVisibleOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Lets a long title or description scroll: a marquee runs only on a selected text view. */
    public static void enableMarquee(TextView view) {
        view.setSelected(true);
    }

    /** Keeps the spoken description in step with the shown text. */
    public static void setContentDescription(TextView view, CharSequence text) {
        view.setContentDescription(text);
    }

    /** Unselected keywords are drawn in the normal weight, selected ones in bold. */
    public static void setKeywordTypeface(TextView view, boolean unselected) {
        view.setTypeface(Typeface.create(view.getTypeface(), unselected ? Typeface.NORMAL : Typeface.BOLD));
    }

    /** The keyword's selected state. */
    public static void setSelected(View view, boolean selected) {
        if (view.isSelected() != selected) {
            view.setSelected(selected);
        }
    }

    /** Two-way "selected": a tap toggles the keyword and the listener writes it back. */
    public static void setSelectedToggleListener(View view, InverseBindingListener listener) {
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            listener.onChange();
        });
    }

    /** Measures the view again after the expanded state changed. */
    public static void requestLayout(View view) {
        view.requestLayout();
    }

    // ---- parcel writing -----------------------------------------------------------------------

    /** Writes a nullable parcelable as a presence flag followed by its fields. */
    public static void writeTypedObject(int flags, Parcelable value, Parcel parcel) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, flags);
        }
    }

    // ---- app icon shortcut --------------------------------------------------------------------

    /** Whether the app icon (the launcher alias) is enabled. */
    public static boolean isAppIconEnabled(Context context) {
        return ShortcutUtil.existShortcut(context, ShortcutUtil.mClassName);
    }

    public static void installAppIcon(Context context) {
        ShortcutUtil.installAppIcon(context, ShortcutUtil.mClassName);
    }

    public static void uninstallAppIcon(Context context) {
        ShortcutUtil.unInstallAppIcon(context, ShortcutUtil.mClassName);
    }

    // ---- result log ---------------------------------------------------------------------------

    /** Logs that a mode showed its result (from a still image or the live preview, empty or not). */
    public static void logResultShown(int visionMode, boolean fromImage, boolean noResult) {
        Log.i(TAG, "result shown mode=" + visionMode + " image=" + fromImage + " noResult=" + noResult);
    }
}
