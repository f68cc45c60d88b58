/*
 * Draws the 1x1 widget inside the update flow that WidgetBase drives. WidgetBase passes in the
 * RemoteViews and a packed decimal widgetValue, and updateViews reads digits from that value to
 * pick the background, button image and text colour through WidgetHelper.
 */
package com.samsung.android.visionintelligence.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RemoteViews;

import com.samsung.android.visionintelligence.R;

public class Widget1x1 extends WidgetBase {
    @Override // com.samsung.android.visionintelligence.widget.WidgetBase
    protected String getWidgetName() {
        return Widget1x1.class.getSimpleName();
    }

    @Override // com.samsung.android.visionintelligence.widget.WidgetBase
    protected Class<?> getWidgetClass() {
        return Widget1x1.class;
    }

    @Override // com.samsung.android.visionintelligence.widget.WidgetBase
    protected void updateViews(Context context, RemoteViews views, int widgetValue) {
        // -1 means no value is stored and counts as both the first column and the first row. For
        // 20012345 the hundreds digit is 3, so isFirstColumn is 0, and the thousands digit is 2,
        // so isFirstRow is 0.
        int isFirstColumn = widgetValue == -1 || (widgetValue % 1000) / 100 == 0 ? 1 : 0;
        int isFirstRow = widgetValue == -1 || (widgetValue % 10000) / 1000 == 1 ? 1 : 0;
        boolean isNightTheme = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The helpers below take the inverse of this flag.
        boolean isBtnWhite = (isFirstRow != 0 && isNightTheme) || isFirstColumn == 0;
        // modeType is the last two digits (45 for 20012345), or 10 when no value is stored.
        // buttonType is widgetValue divided by ten million (2 for 20012345).
        int modeType = widgetValue == -1 ? 10 : (widgetValue % 100) / 1;
        int buttonType = (widgetValue / 10000) / 1000;
        int textColorRes = WidgetHelper.getTextColor(context, modeType, !isBtnWhite);
        int backgroundImageRes = WidgetHelper.getBackgroundResource(!isBtnWhite, isPortrait, modeType);
        int buttonImageRes = WidgetHelper.getButtonImageResource(buttonType, !isBtnWhite);
        views.setInt(R.id.widget_background, "setBackgroundResource", backgroundImageRes);
        views.setInt(R.id.widget_button_image, "setBackgroundResource", buttonImageRes);
        // Only one of the plain and shadowed text views ends up shown (8 is View.GONE, 0 is
        // View.VISIBLE), and only that one gets the colour.
        if (WidgetHelper.useTextShadow(context, modeType)) {
            views.setViewVisibility(R.id.widget_button_text, 8);
            views.setTextColor(R.id.widget_button_text_shadow, textColorRes);
            views.setViewVisibility(R.id.widget_button_text_shadow, 0);
            return;
        }
        views.setViewVisibility(R.id.widget_button_text_shadow, 8);
        views.setTextColor(R.id.widget_button_text, textColorRes);
        views.setViewVisibility(R.id.widget_button_text, 0);
    }
}
