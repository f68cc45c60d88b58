/*
 * Tests that the home-screen widgets draw the modes saved for them and that a tap starts the
 * preview activity in the tapped mode. Each test uses place to create a bound widget id and save
 * its mode list. It then delivers a broadcast straight to the provider's onReceive and idles the
 * main looper. After that it reads the rendered view from the shadow AppWidgetManager, clicks a
 * button and inspects the intent it started.
 */
package com.samsung.android.visionintelligence.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.viPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The home screen draws the widgets with the modes the user chose; a tap on a mode opens the camera in it. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /** A widget the launcher placed and bound to its provider, with the modes the user picked (on white). */
    static int place(Application app, Class<? extends android.appwidget.AppWidgetProvider> cls, int layout, Integer... modes) throws Exception {
        // Runs before anything else so that the device setup is in place before the widget is
        // created or its settings are saved.
        VisionDevice.setUp(app);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The shadow inflates the given layout for a new widget id owned by the provider class.
        // The tests later read that widget's drawn view back through getViewFor.
        int id = widgets.createWidget(cls, layout);
        // Gives the widget id a provider info whose provider component is cls, so asking the
        // manager for this id's info returns that class.
        android.appwidget.AppWidgetProviderInfo info = new android.appwidget.AppWidgetProviderInfo();
        info.provider = new ComponentName(app, cls);
        widgets.putWidgetInfo(id, info);
        // The modes are saved in the order they are passed. The first test depends on this order,
        // since slot 1 shows the first mode and slot 2 the second.
        WidgetHelper.saveWidgetSettings(app, id, false, true, 10, Arrays.asList(modes));
        return id;
    }

    /** The system asks the 4x1 widget's provider to draw the widget. */
    static void draw4x1(Application app, int id) {
        // Calls the provider's receiver directly rather than sending a broadcast.
        // AppWidgetProvider.onReceive turns an update carrying EXTRA_APPWIDGET_IDS into onUpdate
        // for exactly these ids.
        new Widget4x1().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, Widget4x1.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // Runs any work the provider posted to the main thread, so the widget's views are updated
        // before the test reads them.
        ShadowLooper.idleMainLooper();
    }

    /** The user leaves only the mode with this label ticked in the mode list. */
    static void tickOnly(androidx.recyclerview.widget.RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.CheckBox mode = (android.widget.CheckBox) list.getChildAt(i);
            if (mode.isChecked() != mode.getText().toString().equals(label)) {
                mode.performClick();
            }
        }
    }

    @Test
    public void fourModeWidgetShowsChosenModesAndTapOpensPreviewInThatMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user picked wine, translate, scene describer and text reader in the widget's settings.
        int id = place(app, Widget4x1.class, R.layout.widget_4x1, 4, 1, 5, 7);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        draw4x1(app, id);

        // Returns the view built from the layout for this id after the provider's remote views
        // were applied.
        View widget = widgets.getViewFor(id);
        TextView second = widget.findViewById(R.id.widget_button_2_text);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(app.getString(R.string.widget_mode_translate), second.getText().toString());
        assertEquals(app.getString(R.string.widget_mode_wine),
                ((TextView) widget.findViewById(R.id.widget_button_1_text)).getText().toString());

        // Taps the third slot, whose saved mode is 5 here. The assertions below expect it to start
        // mode 9016.
        widget.findViewById(R.id.widget_button_3).performClick();
        ShadowLooper.idleMainLooper();
        // Takes the first activity start recorded since the test began. It is null if the tap
        // started nothing, and then the next line fails.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, viPreviewActivity.class), started.getComponent());
        // The default of -1 makes a missing extra fail the check instead of passing by accident.
        assertEquals(9016, started.getIntExtra("START_MODE", -1));
        assertTrue(started.getBooleanExtra("FROM_WIDGET", false));
    }

    @Test
    public void oneModeWidgetShowsItsModeAndTapOpensPreviewInIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int id = place(app, Widget1x1.class, R.layout.widget_1x1, 8);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        android.os.Bundle narrow = new android.os.Bundle();
        narrow.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 70);
        narrow.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 70);
        narrow.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 70);
        // The launcher placed it in one cell: the system tells the provider the widget's new size.
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, narrow);
        // No update broadcast is sent in this test, so the view read below must come from the
        // provider's options-changed handling alone.
        new Widget1x1().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .setComponent(new ComponentName(app, Widget1x1.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, narrow));
        ShadowLooper.idleMainLooper();

        View widget = widgets.getViewFor(id);
        TextView label = widget.findViewById(R.id.widget_button_text);
        assertEquals(app.getString(R.string.widget_mode_color_detector), label.getText().toString());
        // The single saved mode, 8, is expected to be shown as the colour detector label and to
        // start mode 9020 less one, that is 9019.
        widget.findViewById(R.id.widget_button).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, viPreviewActivity.class), started.getComponent());
        assertEquals(9019, started.getIntExtra("START_MODE", -1));
    }
}
