/*
 * Checks that QRManager classifies a code's text with ZXing and that run starts a matching intent,
 * which is read back from Robolectric's record of started activities.
 */
package com.samsung.android.visionintelligence.lens.data.cp.qr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.zxing.client.result.ParsedResultType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRManagerTest {
    /**
     * getNextStartedActivity takes the oldest recorded intent off the queue, so each call returns
     * the intent its own run started, or null if it started none.
     */
    private static Intent run(Application app, String code) {
        new QRManager(app, code).run();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The text of a QR code opens what it names: a web page, the dialler, a new message, or sharing for plain text. */
    @Test
    public void codeTextOpensTheMatchingAction() {
        Application app = RuntimeEnvironment.getApplication();

        // The web case is written out in full so it can also check that the parsed type is URI
        // before running.
        QRManager web = new QRManager(app, "https://example.org/menu");
        assertEquals(ParsedResultType.URI, web.getParsedResult().getType());
        web.run();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/menu", intent.getDataString());

        intent = run(app, "tel:+441632960001");
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:+441632960001", intent.getDataString());

        // In SMSTO text the number follows the first colon and the message the second; only the
        // message, read from the sms_body extra, is checked.
        intent = run(app, "SMSTO:+441632960002:see you at six");
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("see you at six", intent.getStringExtra("sms_body"));

        intent = run(app, "just some words");
        // Plain text is wrapped in a chooser, and the text sits on the inner intent carried in
        // EXTRA_INTENT, not on the chooser itself.
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        assertEquals("just some words", ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
