/*
 * Drives the widget settings activity for a placed 4×1 widget: its preview, the selected-modes
 * count, the background radio buttons and the save button. The second test also makes a round trip
 * to the mode list. Saved state is read back through WidgetHelper for the widget id and through
 * the view the widget manager shadow draws. In that round trip the settings screen is paused and
 * stopped while the mode list runs. It is then restarted and resumed so it picks up the chosen
 * modes before saving.
 */
package com.samsung.android.visionintelligence.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The widget's settings screen previews the widget with its modes and saves a new background onto it. */
@RunWith(RobolectricTestRunner.class)
public class WidgetSettingActivityTest {
    @Test
    public void previewShowsTheWidgetAndSaveKeepsTheNewBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int id = WidgetTest.place(app, Widget4x1.class, R.layout.widget_4x1, 4, 1);   // wine and translate on white
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

        // The extra key "appWidgetId" is the value of AppWidgetManager.EXTRA_APPWIDGET_ID.
        Intent intent = new Intent(app, WidgetSettingActivity.class).putExtra("appWidgetId", id);
        WidgetSettingActivity a = Robolectric.buildActivity(WidgetSettingActivity.class, intent).setup().get();
        // The preview is a widget host view, its own root namespace.
        ViewGroup preview = (ViewGroup) ((ViewGroup) a.findViewById(R.id.widget_setting_preview_layout)).getChildAt(0);
        assertEquals(a.getString(R.string.widget_mode_wine),
                ((TextView) preview.findViewById(R.id.widget_button_1_text)).getText().toString());
        // The two placed modes give "2 modes"; the next test expects "1 mode" for a single one.
        assertEquals("2 modes", ((TextView) a.findViewById(R.id.widget_setting_selected_modes_sub_title)).getText().toString());

        ((RadioButton) a.findViewById(R.id.background_color_black)).performClick();
        a.findViewById(R.id.widget_setting_save_button).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(a.isFinishing());
        assertTrue(WidgetHelper.isButtonWhite(app, id));   // black background, white buttons
        // Changing the background leaves the placed modes as they were: 4 (wine) on button 1, then
        // 1 (translate).
        assertEquals(Arrays.asList(4, 1), WidgetHelper.getModeList(app, null, id, WidgetHelper.getSetting(app, id), false, false, false));
        // Reading from the widget manager's view, not the preview, shows the saved widget itself
        // was redrawn.
        assertEquals(a.getString(R.string.widget_mode_translate),
                ((TextView) widgets.getViewFor(id).findViewById(R.id.widget_button_2_text)).getText().toString());
    }

    @Test
    public void modesChosenFromTheSettingsScreenAreSavedWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int id = WidgetTest.place(app, Widget4x1.class, R.layout.widget_4x1, 4, 1);
        ActivityController<WidgetSettingActivity> settings = Robolectric.buildActivity(WidgetSettingActivity.class,
                new Intent(app, WidgetSettingActivity.class).putExtra("appWidgetId", id)).setup();

        // Tapping the selected-modes row starts the mode list for this widget.
        settings.get().findViewById(R.id.widget_setting_selected_modes).performClick();
        Intent choose = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, WidgetModeSelectActivity.class), choose.getComponent());
        // Pausing and stopping the settings screen does what the system does while another
        // activity covers it.
        settings.pause().stop();
        WidgetModeSelectActivity modes = Robolectric.buildActivity(WidgetModeSelectActivity.class, choose).setup().get();
        RecyclerView list = modes.findViewById(R.id.widget_mode_setting_mode_list);
        WidgetTest.tickOnly(list, app.getString(R.string.widget_mode_color_detector));
        modes.findViewById(R.id.widget_setting_done_button).performClick();
        assertTrue(modes.isFinishing());

        // Restart and resume let the settings screen reload the modes, which the subtitle then
        // counts as "1 mode".
        settings.restart().resume();
        assertEquals("1 mode", ((TextView) settings.get().findViewById(R.id.widget_setting_selected_modes_sub_title)).getText().toString());
        settings.get().findViewById(R.id.widget_setting_save_button).performClick();
        ShadowLooper.idleMainLooper();
        // After saving, the widget keeps only mode 8, the one ticked in the mode list.
        assertEquals(Arrays.asList(8), WidgetHelper.getModeList(app, null, id, WidgetHelper.getSetting(app, id), false, false, false));
    }
}
