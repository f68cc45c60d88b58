package com.samsung.android.visionintelligence.callback;

import android.view.View;

import actionbar.ActionBarCallback;

/**
 * The action bar as a result screen drives it: its title, its custom buttons and how visible each part is.
 */
public interface IActionbarCallback extends ActionBarCallback {
    void setTitle(String title);

    void setTitle(int titleResId);

    void clearTitle();

    void addActionButtonItem(int iconResId, String description, View.OnClickListener listener);

    void clearButtonItems();

    void setVisibilityCustoms(boolean visible);

    void setEnabledCustomButton(boolean enabled);

    void setAlphaText(float alpha);

    void setAlphaText(int alpha);

    void setAlphaBaseButton(float alpha);

    void setAlphaCustomButton(float alpha);

    /** Light (true) or dark tint for the bar's icons and text, to suit what lies behind it. */
    void setTintColor(boolean lightColor);
}
