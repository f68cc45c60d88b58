package com.samsung.android.visionintelligence.lens.text.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TxtUtilTest {
    /** Search on text read from a picture opens the web search for the whole text, & included. */
    @Test
    public void searchLooksUpTheWholeText() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get(); // the text popup's screen
        TxtUtil.searchFromWeb(app, "Fish & Chips");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("Fish & Chips", intent.getData().getQueryParameter("q"));
    }
}
