package com.samsung.android.visionintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.sdk.bixby2.Sbixby;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationARPreviewFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import colordetector.ColorDetectorFragment;
import textreader.TextReaderFragment;

/** The voice assistant opens the camera in a mode and, while it runs, switches it by voice follow-ups. */
@RunWith(RobolectricTestRunner.class)
public class WelnetixBroadcastReceiverTest {
    /**
     * Built by PreviewLaunch and applied around every test method in this class.
     */
    @Rule
    public final TestRule phone = PreviewLaunch.newProcessOnOpenMarketPhoneEachTest();

    @Test
    public void voiceOpensTheCameraInTheAskedMode() {
        // The assistant names the mode in the path of the data URI.
        Intent voice = new Intent().setClassName(RuntimeEnvironment.getApplication(), viPreviewActivity.class.getName())
                .setData(Uri.parse("viv://welnetixVisionApp/ReadText"));
        // The asserts below read the activity's state right after start returns, so the mode named
        // in the URI must already be applied by then.
        viPreviewActivity preview = PreviewScreenTest.start(voice);

        assertTrue(arFragment(preview) instanceof TextReaderFragment);
        // The selector's description is "Modes, " plus the selected mode's label, so this checks
        // that the selector followed the fragment choice.
        assertEquals("Modes, Text reader", preview.getModeSelectorView().getContentDescription().toString());
        // The assistant asks for the app's state while the camera is up.
        JsonObject state = JsonParser.parseString(Sbixby.getInstance().getStateHandler().requestAppState()).getAsJsonObject();
        // The mode sits at concepts[0].values[0].currentscreen; a missing array or key throws
        // here, so the test fails with an exception instead of an assertion message.
        JsonObject values = state.getAsJsonArray("concepts").get(0).getAsJsonObject().getAsJsonArray("values").get(0).getAsJsonObject();
        assertEquals("TextReader", values.get("currentscreen").getAsString());
    }

    @Test
    public void followUpSwitchesTheRunningCamerasMode() {
        viPreviewActivity preview = PreviewScreenTest.startFromLauncher();
        // Called before say(), so the follow-up is delivered only after PreviewScreenTest's wait
        // for the starting mode change.
        PreviewScreenTest.waitPastModeChange();

        // This action takes no parameters, so say() puts an empty map in the Bundle.
        JsonObject answer = say("viv.welnetixVisionApp.DetectColor", Collections.emptyMap());
        // say() idles the looper only for tasks due now; this runs main-looper tasks scheduled up
        // to two seconds ahead, which is where the fragment swap must land for the asserts below.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // "success" is the handler's answer only; the next two asserts check that the switch
        // actually happened.
        assertEquals("success", answer.get("result").getAsString());
        assertTrue(arFragment(preview) instanceof ColorDetectorFragment);
        assertEquals("Modes, Color detector", preview.getModeSelectorView().getContentDescription().toString());
    }

    @Test
    public void followUpChangesTheTranslationLanguages() {
        // Set before start(), because the assert below expects the translation fragment as soon as
        // the activity is up.
        app.precondition.VisionUtils.setTranslateEnabled(RuntimeEnvironment.getApplication(), true);   // the user turned Translate on
        Intent voice = new Intent().setClassName(RuntimeEnvironment.getApplication(), viPreviewActivity.class.getName())
                .setData(Uri.parse("viv://welnetixVisionApp/TranslateText"));
        viPreviewActivity preview = PreviewScreenTest.start(voice);
        // Kept so the language label can be read from this same fragment instance after the
        // follow-up.
        Fragment translate = arFragment(preview);
        // The message is the fragment's toString, so a failure names the fragment actually found,
        // or "null".
        assertTrue(String.valueOf(translate), translate instanceof LiveTranslationARPreviewFragment);

        // Keys are the action's parameter names; say() wraps each value in a one-element list,
        // e.g. "outputLanguage" becomes ["Korean"].
        HashMap<String, String> languages = new HashMap<>();
        languages.put("inputLanguage", "English");
        languages.put("outputLanguage", "Korean");
        JsonObject answer = say("viv.welnetixVisionApp.ContTranslateLanguage", languages);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals("success", answer.get("result").getAsString());
        // Read from the translation fragment's own view; the follow-up is expected to set this
        // label to the requested output language.
        TextView target = translate.getView().findViewById(R.id.live_trans_dst_lang_view);
        assertEquals("Korean", target.getText().toString());
    }

    private static Fragment arFragment(viPreviewActivity preview) {
        // Every test finds the current mode's fragment under the tag "arFragment"; null comes back
        // if none is attached.
        return preview.getSupportFragmentManager().findFragmentByTag("arFragment");
    }

    /** The voice framework calls the action handler the app registered for the action, with its parameters. */
    public static JsonObject say(String action, java.util.Map<String, String> params) {
        // The action receives each parameter as a list of strings, so each single value is
        // wrapped.
        HashMap<String, List<String>> lists = new HashMap<>();
        params.forEach((key, value) -> lists.put(key, Collections.singletonList(value)));
        Bundle bundle = new Bundle();
        // putSerializable needs a Serializable type, which is why lists is declared as HashMap and
        // not as Map.
        bundle.putSerializable("params", lists);
        // Filled by the callback; the size check below fails both when the handler never answers
        // and when it answers more than once.
        List<String> answers = new ArrayList<>();
        // executeAction returns false when it does not take the action; asserting on it fails fast
        // instead of leaving no answer to parse.
        assertTrue(Sbixby.getInstance().executeAction(action, bundle, new ResponseCallback() {
            @Override public void onComplete(String result) { answers.add(result); }
        }));
        // Runs the main-looper tasks due now, so a handler that answers through a posted task
        // still reaches onComplete before the count is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        // The answer is a JSON string; callers read its "result" member.
        return JsonParser.parseString(answers.get(0)).getAsJsonObject();
    }
}
