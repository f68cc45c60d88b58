/*
 * Starts the preview activity from the launcher on an open-market phone that a rule sets up for
 * each test. It opens the More options menu and triggers an item by id through the popup's
 * MenuBuilder. Tips must add the HowToUseDialog tagged HelpGuide, with the guide texts in its
 * list, and Close must remove it. Settings must start SettingsActivity, which is then built from
 * the recorded intent and checked for its title. chooseFromMoreOptions holds the shared steps and
 * asserts that the menu opened and the item is visible before acting on it.
 */
package com.samsung.android.visionintelligence.lens.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.PreviewLaunch;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.view.HowToUseDialog;
import com.samsung.android.visionintelligence.main.setting.view.SettingsActivity;
import com.samsung.android.visionintelligence.viPreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The camera screen's More options menu: Tips opens the how-to-use guide, Settings the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class PreviewMenuTest {

    /**
     * The rule wraps every test with PreviewLaunch's open-market phone setup.
     */
    @Rule
    public final TestRule phone = PreviewLaunch.newProcessOnOpenMarketPhoneEachTest();

    /** More options > Tips shows a guide page per mode of this phone; Close puts it away. */
    @Test
    public void tipsShowTheHowToUseGuide() {
        viPreviewActivity preview = PreviewLaunch.startFromLauncher();

        chooseFromMoreOptions(preview, R.id.viimage_menu_tips);

        HowToUseDialog help = (HowToUseDialog) preview.getSupportFragmentManager().findFragmentByTag("HelpGuide");
        assertNotNull(help);
        View page = help.getDialog().getWindow().getDecorView();
        RecyclerView guides = page.findViewById(R.id.how_to_use_rec);
        // The list is measured and laid out by hand at 1080 by 20000, so the RecyclerView binds
        // far more rows as children than one screen would hold.
        guides.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        guides.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < guides.getChildCount(); i++) {
            collectTexts(guides.getChildAt(i), texts);
        }
        // The collected texts double as the failure message, showing what the guide held.
        assertTrue(texts.toString(), texts.contains(preview.getString(R.string.help_discover_title)));
        assertTrue(texts.toString(), texts.contains(preview.getString(R.string.help_discover_desc)));
        assertTrue(texts.toString(), texts.contains(preview.getString(R.string.help_translator_desc)));

        ((TextView) page.findViewById(R.id.close_button)).performClick();
        // The looper runs before the lookup, so any work that Close posted has happened.
        ShadowLooper.idleMainLooper();
        assertNull(preview.getSupportFragmentManager().findFragmentByTag("HelpGuide"));
    }

    /** More options > Settings opens the settings screen for the camera's launch. */
    @Test
    public void settingsOpenTheSettingsScreen() {
        viPreviewActivity preview = PreviewLaunch.startFromLauncher();

        chooseFromMoreOptions(preview, R.id.viimage_menu_settings);

        // The settings item's activity start is recorded by the shadow, and its component names
        // SettingsActivity.
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from that same intent, as the system would launch it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        // It must not finish itself during setup, and its title must be the settings string
        // formatted with the app name.
        assertFalse(settings.isFinishing());
        assertEquals(settings.getString(R.string.viimage_actionbar_welnetix_vision_setting, settings.getString(R.string.app_name)),
                settings.getTitle().toString());
    }

    /** Taps More options and then the item, as the menu's list does. */
    private static void chooseFromMoreOptions(viPreviewActivity preview, int item) {
        // button_setting opens the More options popup; the looper is idled so the popup shows
        // before the bar is checked.
        preview.findViewById(R.id.button_setting).performClick();
        ShadowLooper.idleMainLooper();
        viActionBar bar = preview.actionBar;
        assertTrue(bar.isPopupMoreMenu());
        assertFalse(preview.isFinishing());   // the camera stays under its menu
        // Triggers the item through the popup's MenuBuilder by id, which runs its action without
        // needing the list's views.
        MenuBuilder menu = (MenuBuilder) bar.popupMenuHelper.getMenu();
        assertTrue(menu.findItem(item).isVisible());
        menu.performItemAction(menu.findItem(item), 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first, collecting the text of every TextView reached. A TextView's children are not
     * visited, and views that are neither TextViews nor ViewGroups are skipped.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
