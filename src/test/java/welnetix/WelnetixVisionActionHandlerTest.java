/*
 * Tests how the assistant-facing action handler answers. For CheckModeExists it returns
 * modenotsupported, success or goingtosetup, depending on whether the mode is offered and switched
 * on. ReadParkingTextVE takes a saved photo, reads its text and replies with JSON that holds the
 * category, the extracted text and the image URI. The helper ask drives the check action through
 * WelnetixBroadcastReceiverTest.say. The parking test instead calls Sbixby.executeAction and polls
 * for the callback.
 */
package welnetix;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.sdk.bixby2.Sbixby;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.samsung.android.visionintelligence.OneUi61Phone;
import com.samsung.android.visionintelligence.GalleryPicture;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.WelnetixBroadcastReceiverTest;
import com.samsung.android.visionintelligence.define.visionSettingPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The voice assistant asks the app whether it offers a mode before it opens it. */
@RunWith(RobolectricTestRunner.class)
public class WelnetixVisionActionHandlerTest {

    /**
     * Sends the action with a params map of {"action": mode} and returns the string value of
     * "result" from the JSON reply.
     */
    private static String ask(String action, String mode) {
        return WelnetixBroadcastReceiverTest.say(action, Collections.singletonMap("action", mode)).get("result").getAsString();
    }

    @After
    public void clearPlatform() {
        // Only the parking test sets OneUi61Phone, but clearing it after every test keeps each
        // test independent of the order they run in.
        OneUi61Phone.clear();
    }

    @Test
    public void checkModeExistsAnswersByTheModesState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        String check = "viv.welnetixVisionApp.CheckModeExists";

        // A single call covers all three answers: an unoffered mode, an enabled mode, and the same
        // mode after it is disabled.
        assertEquals("modenotsupported", ask(check, "ScanAndSearchWine"));
        assertEquals("success", ask(check, "DetectColor"));
        visionSettingPreference.getInstance().setEnableSetting(app, 9019, false);   // the user switched the colour detector off
        // The same mode gives a different answer only because its enable setting for 9019 changed
        // in between.
        assertEquals("goingtosetup", ask(check, "DetectColor"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void readParkingTextAnswersWithTheTextOfThePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        OneUi61Phone.set();
        Bitmap sign = GalleryPicture.words(640, 240, "B2 Zone 17", 64, 40, 140);
        File photo = new File(app.getFilesDir(), "parking.jpg");
        // The try-with-resources block closes the file before the handler reads it, so the JPEG is
        // complete on disk.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            sign.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        HashMap<String, List<String>> params = new HashMap<>();
        // The image is passed as a plain file path inside a list, since each parameter maps to a
        // list of strings.
        params.put("imageUri", Collections.singletonList(photo.getPath()));
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        // Checks the mode the way the assistant does before it runs the action.
        assertEquals("success", ask("viv.welnetixVisionApp.CheckModeExists", "ReadParkingTextVE"));
        List<String> answers = new ArrayList<>();
        Sbixby.getInstance().executeAction("viv.welnetixVisionApp.ReadParkingTextVE", bundle, new ResponseCallback() {
            @Override public void onComplete(String result) { answers.add(result); }
        });
        // Polls for up to 100 rounds of 50 ms (about 5 s) and idles the main looper each round so
        // posted callbacks can deliver the answer. If no answer arrives, answers.get(0) below
        // throws and the test fails.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        JsonObject answer = JsonParser.parseString(answers.get(0)).getAsJsonObject();
        assertEquals("parking", answer.get("category").getAsString());
        assertEquals("B2 Zone 17", answer.get("extractedText").getAsString().trim());
        assertEquals(Uri.fromFile(photo).toString(), answer.get("imageFilePath").getAsString());
    }
}
