/*
 * Tests the image screen in text-reader mode (9020) on a picture that holds a known line of text.
 * It sets up an open-market One UI phone, saves the picture and opens it. Once the fragment's
 * speech engine reports ready, it waits for the screen to settle. It then checks that the text is
 * shown and spoken once, and that the play button speaks it a second time.
 */
package textreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.visionintelligence.SalesCode;
import com.samsung.android.visionintelligence.OneUi61Phone;
import com.samsung.android.visionintelligence.GalleryPicture;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.viImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.Locale;

/** A picture opened on the image screen in the text reader mode: its text is shown and read, and play reads it again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextReaderPlayTest {
    /**
     * Undoes the OneUi61Phone and SalesCode settings made in the test, so they do not carry over
     * into other tests.
     */
    @After
    public void tearDown() {
        OneUi61Phone.clear();
        SalesCode.clear();
    }

    @Test
    public void textOfThePictureIsShownReadAndReadAgainOnPlay() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        SalesCode.set("SMP", "WW");   // an open-market phone
        OneUi61Phone.set();
        File page = GalleryPicture.save(GalleryPicture.words(800, 300, "Good morning", 64, 40, 160), "page.png");
        viImageActivity screen = GalleryPicture.open(page, 9020);
        // The reader fragment is looked up by the tag "arFragment"; the cast fails if that tag
        // holds another fragment type.
        TextReaderImageFragment reader = (TextReaderImageFragment) screen.getSupportFragmentManager().findFragmentByTag("arFragment");
        // The phone's speech engine is bound and ready.
        shadowOf(reader.mTtsManager.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Waits only after the engine is reported ready, so the reading that starts when the text
        // is found can actually speak.
        GalleryPicture.waitForScreen();

        TextView text = screen.findViewById(R.id.text_reader_text);
        assertEquals(View.VISIBLE, text.getVisibility());
        // The text is trimmed before the comparison because the view may add whitespace around the
        // recognised line.
        assertEquals("Good morning", text.getText().toString().trim());
        ShadowTextToSpeech speech = shadowOf(reader.mTtsManager.tts);
        // Exactly one utterance is expected after opening: the text is read once without any user
        // action.
        assertEquals(1, speech.getSpokenTextList().size());
        assertTrue(speech.getLastSpokenText(), speech.getLastSpokenText().contains("Good morning"));

        View play = screen.findViewById(R.id.play_bt);
        assertTrue(play.isShown());
        play.performClick();
        GalleryPicture.waitForScreen();
        // Each speak call adds an entry to the shadow's list, so play must add a second utterance
        // rather than replace the first one.
        assertEquals(2, speech.getSpokenTextList().size());
        assertTrue(speech.getLastSpokenText(), speech.getLastSpokenText().contains("Good morning"));
    }
}
