/*
 * Draws the four-button 4x1 widget inside the update flow that WidgetBase drives. updateViews
 * reads the packed widgetValue the same way the 1x1 widget does and sets the shared background and
 * the four button images. It then hands text colouring to updateButtonTexts, which chooses plain
 * or shadowed labels for all four buttons together.
 */
package com.samsung.android.visionintelligence.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RemoteViews;

import com.samsung.android.visionintelligence.R;

public class Widget4x1 extends WidgetBase {
    /**
     * Each button has a plain and a shadowed text view. Either all four plain views or all four
     * shadowed views end up visible, never a mix, and only the visible set receives textColorRes.
     */
    private void updateButtonTexts(Context context, RemoteViews views, int modeType, int textColorRes) {
        if (WidgetHelper.useTextShadow(context, modeType)) {
            // 8 is View.GONE and 0 is View.VISIBLE: the plain labels are hidden, then the shadowed
            // labels are coloured and shown.
            views.setViewVisibility(R.id.widget_button_1_text, 8);
            views.setViewVisibility(R.id.widget_button_2_text, 8);
            views.setViewVisibility(R.id.widget_button_3_text, 8);
            views.setViewVisibility(R.id.widget_button_4_text, 8);
            views.setTextColor(R.id.widget_button_1_text_shadow, textColorRes);
            views.setTextColor(R.id.widget_button_2_text_shadow, textColorRes);
            views.setTextColor(R.id.widget_button_3_text_shadow, textColorRes);
            views.setTextColor(R.id.widget_button_4_text_shadow, textColorRes);
            views.setViewVisibility(R.id.widget_button_1_text_shadow, 0);
            views.setViewVisibility(R.id.widget_button_2_text_shadow, 0);
            views.setViewVisibility(R.id.widget_button_3_text_shadow, 0);
            views.setViewVisibility(R.id.widget_button_4_text_shadow, 0);
            return;
        }
        // Without a shadow the roles swap: the shadowed labels are hidden, and the plain labels
        // are coloured and made visible.
        views.setViewVisibility(R.id.widget_button_1_text_shadow, 8);
        views.setViewVisibility(R.id.widget_button_2_text_shadow, 8);
        views.setViewVisibility(R.id.widget_button_3_text_shadow, 8);
        views.setViewVisibility(R.id.widget_button_4_text_shadow, 8);
        views.setTextColor(R.id.widget_button_1_text, textColorRes);
        views.setTextColor(R.id.widget_button_2_text, textColorRes);
        views.setTextColor(R.id.widget_button_3_text, textColorRes);
        views.setTextColor(R.id.widget_button_4_text, textColorRes);
        views.setViewVisibility(R.id.widget_button_1_text, 0);
        views.setViewVisibility(R.id.widget_button_2_text, 0);
        views.setViewVisibility(R.id.widget_button_3_text, 0);
        views.setViewVisibility(R.id.widget_button_4_text, 0);
    }

    @Override // com.samsung.android.visionintelligence.widget.WidgetBase
    protected String getWidgetName() {
        return Widget4x1.class.getSimpleName();
    }

    @Override // com.samsung.android.visionintelligence.widget.WidgetBase
    protected Class<?> getWidgetClass() {
        return Widget4x1.class;
    }

    @Override // com.samsung.android.visionintelligence.widget.WidgetBase
    protected void updateViews(Context context, RemoteViews views, int widgetValue) {
        boolean isNightTheme = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // -1 means no value is stored and counts as the first column and the first row. Otherwise
        // a hundreds digit of 0 marks the first column and a thousands digit of 1 marks the first
        // row, so 1045 is in both.
        int isFirstColumn = widgetValue == -1 || (widgetValue % 1000) / 100 == 0 ? 1 : 0;
        boolean isFirstRow = widgetValue == -1 || (widgetValue % 10000) / 1000 == 1;
        // True off the first column, or in the first row under night mode. The helpers below
        // receive the inverse flag.
        boolean isBtnWhite = (isFirstRow && isNightTheme) || isFirstColumn == 0;
        boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The last two digits give the mode type (45 for 1045). With no stored value, mode 10 is
        // used.
        int modeType = widgetValue != -1 ? (widgetValue % 100) / 1 : 10;
        int textColorRes = WidgetHelper.getTextColor(context, modeType, !isBtnWhite);
        int backgroundImageRes = WidgetHelper.getBackgroundResource(!isBtnWhite, isPortrait, modeType);
        views.setInt(R.id.widget_background, "setBackgroundResource", backgroundImageRes);
        // No button type is decoded here. Each slot passes its fixed position, 1 to 4, to the
        // helper.
        views.setInt(R.id.widget_button_1_image, "setBackgroundResource", WidgetHelper.getModeButtonImageResource(1, !isBtnWhite));
        views.setInt(R.id.widget_button_2_image, "setBackgroundResource", WidgetHelper.getModeButtonImageResource(2, !isBtnWhite));
        views.setInt(R.id.widget_button_3_image, "setBackgroundResource", WidgetHelper.getModeButtonImageResource(3, !isBtnWhite));
        views.setInt(R.id.widget_button_4_image, "setBackgroundResource", WidgetHelper.getModeButtonImageResource(4, !isBtnWhite));
        updateButtonTexts(context, views, modeType, textColorRes);
    }
}
