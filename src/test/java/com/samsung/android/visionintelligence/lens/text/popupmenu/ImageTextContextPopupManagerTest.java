/*
 * Registers a browser activity for http VIEW intents and installs TextClassifierStandIn as the
 * activity's text classifier. It then hands ImageTextContextPopupManager a selection whose text is
 * a bare web address. After showAtLocation, the test polls for the popup rather than expecting it
 * at once. It checks that the internet item is shown and the call item hidden, taps the internet
 * item and reads the started intent.
 */
package com.samsung.android.visionintelligence.lens.text.popupmenu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;
import android.view.View;
import android.view.textclassifier.TextClassificationManager;
import android.widget.PopupWindow;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.text.ITextReselectViewHelpable;
import com.samsung.android.visionintelligence.standin.TextClassifierStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageTextContextPopupManagerTest {
    /** Selecting a web address read from a picture offers "open", and tapping it opens the page. */
    @Test
    public void selectedWebAddressOpens() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // the phone's browser and text classifier service
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        // The filter matches ACTION_VIEW with the default category and the http scheme, the shape
        // of the intent checked at the end.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(browser, web);
        screen.getSystemService(TextClassificationManager.class).setTextClassifier(new TextClassifierStandIn());
        // A selection that reports everything selected and returns the address, with English at
        // full confidence as its dominant language.
        ITextReselectViewHelpable selection = new ITextReselectViewHelpable() {
            public boolean isAllSelected() { return true; }
            public boolean isAllNotSelected() { return false; }
            public void selectAllSelectedPaint() { }
            public String getReselectedTextData() { return "www.example.org/menu"; }
            public Pair<String, Double> getReselectedTextDataDominantLangCode() { return new Pair<>("en", 1.0); }
        };
        ImageTextContextPopupManager popup = new ImageTextContextPopupManager(screen, selection);
        View text = screen.getWindow().getDecorView();
        // The string passed here has spaces around it, while the selection returns the address
        // without them; the final intent carries no spaces.
        popup.showAtLocation(text, 20, 200, " www.example.org/menu ", false);
        PopupWindow shown = null;
        // Up to 100 rounds of 20 ms sleep plus a looper idle, about 2 s in all, until the
        // application records a popup window.
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            shown = shadowOf(screen.getApplication()).getLatestPopupWindow();
        }
        assertNotNull("no popup", shown);
        View open = shown.getContentView().findViewById(R.id.popup_menu_item_internet);
        assertEquals(View.VISIBLE, open.getVisibility());
        // A web address must leave the call item hidden.
        assertEquals(View.GONE, shown.getContentView().findViewById(R.id.popup_menu_item_call).getVisibility());
        open.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.example.org/menu", intent.getDataString());
    }
}
