package welnetix;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Bundle;

import com.google.gson.JsonParser;
import com.samsung.android.sdk.bixby2.Sbixby;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.define.visionSettingPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The voice assistant asks the app whether it offers a mode before it opens it. */
@RunWith(RobolectricTestRunner.class)
public class WelnetixVisionActionHandlerTest {

    private static String ask(String action, String mode) {
        HashMap<String, List<String>> params = new HashMap<>();
        params.put("action", Collections.singletonList(mode));
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        List<String> answers = new ArrayList<>();
        assertTrue(Sbixby.getInstance().executeAction(action, bundle, new ResponseCallback() {
            @Override public void onComplete(String result) { answers.add(result); }
        }));
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        return JsonParser.parseString(answers.get(0)).getAsJsonObject().get("result").getAsString();
    }

    @Test
    public void checkModeExistsAnswersByTheModesState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        String check = "viv.welnetixVisionApp.CheckModeExists";

        assertEquals("modenotsupported", ask(check, "ScanAndSearchWine"));
        assertEquals("success", ask(check, "DetectColor"));
        visionSettingPreference.getInstance().setEnableSetting(app, 9019, false);   // the user switched the colour detector off
        assertEquals("goingtosetup", ask(check, "DetectColor"));
    }
}
