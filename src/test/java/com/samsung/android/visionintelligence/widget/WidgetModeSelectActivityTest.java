/*
 * Places a 4×1 widget, taps its add-mode button and works the mode list the tap opens. It then
 * checks that the one ticked mode is saved for that widget id and drawn on the widget's first
 * button. WidgetTest places and draws the widget and ticks the entries; the widget manager shadow
 * supplies the drawn view for the id.
 */
package com.samsung.android.visionintelligence.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.content.ComponentName;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The widget's add button opens the mode list; the modes ticked there land on the widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetModeSelectActivityTest {
    @Test
    public void chosenModeIsSavedAndShownOnTheWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The id returned here keys both the saved mode list and the drawn view checked below.
        int id = WidgetTest.place(app, Widget4x1.class, R.layout.widget_4x1, 4, 1);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        WidgetTest.draw4x1(app, id);
        // The third button offers to add a mode; a tap opens the mode list for this widget.
        View widget = widgets.getViewFor(id);
        assertEquals(app.getString(R.string.widget_mode_add),
                ((TextView) widget.findViewById(R.id.widget_button_3_text)).getText().toString());
        widget.findViewById(R.id.widget_button_3).performClick();
        // Runs whatever the click posted before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, WidgetModeSelectActivity.class), intent.getComponent());
        // The intent from the widget is passed unchanged, so the activity gets the extras the
        // click carried.
        WidgetModeSelectActivity a = Robolectric.buildActivity(WidgetModeSelectActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.widget_mode_setting_mode_list);
        Button done = a.findViewById(R.id.widget_setting_done_button);
        // The user leaves only the colour detector ticked (the offered modes follow the device's CSC).
        WidgetTest.tickOnly(list, a.getString(R.string.widget_mode_color_detector));
        assertTrue(done.isEnabled());
        done.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(a.isFinishing());
        // A list holding only 8 shows the colour detector entry was saved as mode 8 for this
        // widget.
        assertEquals(Arrays.asList(8), WidgetHelper.getModeList(app, null, id, WidgetHelper.getSetting(app, id), false, false, false));
        TextView first = widgets.getViewFor(id).findViewById(R.id.widget_button_1_text);
        // Reading the view from the widget manager shows the widget was redrawn with the single
        // mode in its first slot.
        assertEquals(a.getString(R.string.widget_mode_color_detector), first.getText().toString());
    }
}
