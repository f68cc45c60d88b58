package actionbar;

import android.view.View;

/**
 * What a result screen tells the action bar above it: the navigation presses it handles (j8.ActionBarCallback), and
 * the look of its title and action button. A callback that only listens for the presses draws no action bar, so by
 * default the look requests change nothing.
 */
public interface ActionBarCallback extends j8.ActionBarCallback {
    default void addActionButtonItem(int iconResId, String description, View.OnClickListener listener) {
    }

    default void setActionButtonAlpha(float alpha) {
    }

    default void setActionButtonEnabled(boolean enabled) {
    }

    default void setActionButtonClickable(boolean clickable) {
    }

    default void setTitleAlpha(float alpha) {
    }

    default void setActionBarAlpha(float alpha) {
    }
}
