/*
 * Drives LinkActionUtil.doLinkAction with a type number and a string on a Robolectric activity,
 * then reads from the shadow's queue of started activities the intent each call fired. Type 1
 * gives a dial or SIP link, type 2 a mailto send and type 3 a web view, with http added when no
 * scheme is given. An unknown type returns false and starts nothing.
 */
package com.samsung.android.visionintelligence.lens.text;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class LinkActionUtilTest {
    /** A phone number found in text dials, an address with @ dials over SIP, a bare web address opens over http. */
    @Test
    public void detectedLinksOpenTheirApp() {
        // setup() brings the activity to resumed, so the startActivity calls made through it are
        // recorded by its shadow.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get(); // the text popup's screen

        assertTrue(LinkActionUtil.doLinkAction(app, 1, "+44 1632 960003"));
        // getNextStartedActivity pops the oldest recorded intent, so each call's intent is
        // consumed before the next call is made.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel", intent.getData().getScheme());
        assertEquals("+44 1632 960003", intent.getData().getSchemeSpecificPart());

        // Still type 1, but the @ in the text switches the scheme from tel to sip.
        assertTrue(LinkActionUtil.doLinkAction(app, 1, "desk@voip.example.org"));
        assertEquals("sip", shadowOf(app).getNextStartedActivity().getData().getScheme());

        assertTrue(LinkActionUtil.doLinkAction(app, 2, "info@example.org"));
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto", intent.getData().getScheme());
        assertEquals("info@example.org", intent.getData().getSchemeSpecificPart());

        assertTrue(LinkActionUtil.doLinkAction(app, 3, "www.example.org/menu"));
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.example.org/menu", intent.getDataString());
        assertTrue(LinkActionUtil.doLinkAction(app, 3, "https://example.org"));
        assertEquals("https://example.org", shadowOf(app).getNextStartedActivity().getDataString());

        assertFalse(LinkActionUtil.doLinkAction(app, 9, "whatever"));
        // Null here also shows that no earlier call left an extra intent in the queue.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
