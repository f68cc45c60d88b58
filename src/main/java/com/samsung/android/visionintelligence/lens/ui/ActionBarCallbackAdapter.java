package com.samsung.android.visionintelligence.lens.ui;

import android.view.View;

import com.samsung.android.visionintelligence.callback.IActionbarCallback;

/**
 * Lets a result screen drive a viActionBar through IActionbarCallback: its title, its custom buttons, the alpha of
 * each part and the tint. The bar's own presses (back, home, window change) are handled by the host screen's
 * listeners, so they change nothing here.
 */
public class ActionBarCallbackAdapter implements IActionbarCallback {
    private final viActionBar bar;

    public ActionBarCallbackAdapter(viActionBar bar) {
        this.bar = bar;
    }

    public boolean isTintColorLightText() {
        return bar.isTintColorLightText();
    }

    @Override
    public void onBackClicked() {
    }

    @Override
    public void onHomeClicked() {
    }

    @Override
    public void onWindowChanged() {
    }

    @Override
    public void setTitle(String title) {
        bar.setTitle(title);
    }

    @Override
    public void setTitle(int titleResId) {
        bar.setTitle(bar.getContext().getString(titleResId));
    }

    @Override
    public void clearTitle() {
        bar.clearTitle();
    }

    @Override
    public void addActionButtonItem(int iconResId, String description, View.OnClickListener listener) {
        bar.addButtonItem(iconResId, description, listener);
    }

    @Override
    public void clearButtonItems() {
        bar.clearButtonItems();
    }

    @Override
    public void setVisibilityCustoms(boolean visible) {
        bar.setVisibilityCustoms(visible);
    }

    @Override
    public void setEnabledCustomButton(boolean enabled) {
        if (bar.customButton != null) {
            bar.post(() -> bar.customButton.setEnabled(enabled));
        }
    }

    @Override
    public void setAlphaText(float alpha) {
        bar.setTitleAlpha(alpha);
    }

    /** An alpha of 0..255. */
    @Override
    public void setAlphaText(int alpha) {
        bar.setTitleAlpha(alpha / 255.0f);
    }

    @Override
    public void setAlphaBaseButton(float alpha) {
        bar.setBaseButtonAlpha(alpha);
    }

    @Override
    public void setAlphaCustomButton(float alpha) {
        bar.setCustomButtonAlpha(alpha);
    }

    @Override
    public void setTintColor(boolean lightColor) {
        bar.setTintColor(lightColor);
    }
}
