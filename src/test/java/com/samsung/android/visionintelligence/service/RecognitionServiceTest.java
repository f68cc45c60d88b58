/*
 * Tests the recognition service over its Messenger interface, acting as a bound client. Setup
 * clears the recognizer singleton, fixes the sales code and the QR and welcome settings, binds the
 * service and writes a blank 400×300 PNG. Each test builds a command bundle, and ask sends it
 * under message 7071 with the picture's path, then waits for the single reply. Tests then check
 * the region, the offered modes and the result code, and any activity the service started.
 * Settings written between asks change the next answer, which is how the QR and text switches are
 * tested.
 */
package com.samsung.android.visionintelligence.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.samsung.android.visionintelligence.SalesCode;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.viImageActivity;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.service.recognizer.AirRecognizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The gallery binds the recognition service and hands it a picture and a touch point; the service answers with the region found and the modes that fit. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionServiceTest {

    private Application app;
    /**
     * Messenger wrapped around the binder that setup's connection receives; every request in ask
     * is sent through it.
     */
    private Messenger service;
    /**
     * Blank PNG written in setup; its 400×300 size fixes the region returned for the touch at
     * (200, 150).
     */
    private File picture;

    @Before
    public void bindAsTheGalleryDoes() throws Exception {
        // The recognizer is a process-wide singleton holding the first context: each test is a new app.
        java.lang.reflect.Field instance = AirRecognizer.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        SalesCode.set("SMP", "WW");   // the open-market phone, whose CSC names a text provider
        VisionDevice.setUp(app);
        visionSettingPreference.getInstance().setWelcomeisDone(app, true);
        visionSettingPreference.getInstance().setEnableSetting(app, 2, true);   // the user switched QR on

        Intent bind = new Intent().setComponent(new ComponentName(app, RecognitionService.class));
        RecognitionService created = Robolectric.buildService(RecognitionService.class, bind).create().get();
        // Robolectric does not run a real bind, so the created service's onBind result is
        // registered for this intent; bindService then hands that binder to the connection below.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), created.onBind(bind));
        app.bindService(bind, new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder binder) { service = new Messenger(binder); }
            @Override public void onServiceDisconnected(ComponentName name) { }
        }, Context.BIND_AUTO_CREATE);
        // Idling delivers onServiceConnected, so service is set before any test sends a request.
        ShadowLooper.idleMainLooper();

        picture = File.createTempFile("gallery", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Only the size matters here: the short side of 300 is what sizes the touch region
            // checked later.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void clearDevice() {
        // Clears the sales code set in setup so it does not carry over into later tests in the
        // same process.
        SalesCode.clear();
    }

    /** A touch at (200, 150): which modes are offered for the region around it (9001). */
    private static Bundle touchRequest() {
        Bundle data = new Bundle();
        data.putInt("REQEUST_COMMAND", 9001);
        data.putInt("REQUEST_POINTER_X", 200);
        data.putInt("REQUEST_POINTER_Y", 150);
        return data;
    }

    /** The user chose the given mode for the region (10, 20)-(110, 220) (9002). */
    private static Bundle chooseRequest(int mode) {
        Bundle data = new Bundle();
        data.putInt("REQEUST_COMMAND", 9002);
        // Uses a fixed region and intent type 2 together with the given mode; the right edge 110
        // is later read back from the started intent.
        data.putParcelable("REQUEST_ROI_RECT", new Rect(10, 20, 110, 220));
        data.putInt("REQUEST_INTENT_TYPE", 2);
        data.putInt("REQUEST_SELECTION_MODE", mode);
        return data;
    }

    /**
     * Sends one request and returns its reply, failing unless exactly one reply arrives.
     */
    private Bundle ask(Bundle data) throws Exception {
        List<Bundle> replies = new ArrayList<>();
        // Every request goes out under message code 7071; the REQEUST_COMMAND value in the bundle
        // picks the operation.
        Message request = Message.obtain(null, 7071);
        // The path is written into the caller's bundle, so a bundle reused across asks just
        // overwrites the same key.
        data.putString("REQUEST_FILEPATH", picture.getAbsolutePath());
        request.setData(data);
        // The reply handler runs on the main looper, so replies are only collected while the loop
        // below idles it.
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message msg) { replies.add(msg.getData()); }
        });
        service.send(request);
        // Polls up to 100 rounds, each idling 50 ms of looper time and sleeping 50 ms of real
        // time, so work finishing on another thread has about five seconds to reply.
        for (int i = 0; i < 100 && replies.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // No reply means the wait ran out; two replies would mean the service answered one request
        // twice.
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    @Test
    public void touchPointGivesRegionAndModes() throws Exception {
        Bundle reply = ask(touchRequest());

        assertEquals(0, reply.getInt("RESPONSE_RESULT_CODE", -1));
        Rect roi = reply.getParcelable("RESPONSE_ROI_RECT");
        // Worked numbers: short side 300 / 5 = 60, half of it 30, so 200 ± 30 and 150 ± 30 give
        // (170, 120)-(230, 180).
        assertEquals(new Rect(170, 120, 230, 180), roi);   // a square of a fifth of the short side around the touch
        // QR, which the user switched on, is among the modes offered for the region (others follow the device's CSC).
        assertTrue(java.util.Arrays.stream(reply.getIntArray("RESPONSE_AVAILABLE_MODE_ARRAY")).anyMatch(mode -> mode == 2));
        // Only bit 2 of the intent type is checked, so other bits may also be set.
        assertEquals(2, reply.getInt("RESPONSE_INTENT_TYPE") & 2);
    }

    @Test
    public void chosenModeOpensTheImageScreenOnTheRegion() throws Exception {
        Bundle data = chooseRequest(2);
        // The same request answers 21 here, where it starts the image screen, and 4 below, where
        // QR is off and nothing starts.
        assertEquals(21, ask(data).getInt("RESPONSE_RESULT_CODE", -1));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("samsung.intentfilter.visionintelligence.image", started.getAction());
        // The action is resolved through the package manager, so this proves viImageActivity is
        // the screen that answers it.
        assertEquals(viImageActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertEquals(picture.getAbsolutePath(), started.getStringExtra("IMAGE_FILE_PATH"));
        // START_MODE echoes the chosen mode 2, and the right edge 110 comes from chooseRequest's
        // Rect(10, 20, 110, 220).
        assertEquals(2, started.getIntExtra("START_MODE", -1));
        assertEquals(8, started.getIntExtra("LAUNCH_MODE", -1));
        assertEquals(110, started.getIntExtra("TRANS_REPRESENT_ROI_RIGHT", -1));

        // With QR switched off in the settings, the same request opens nothing.
        visionSettingPreference.getInstance().setEnableSetting(app, 2, false);
        assertEquals(4, ask(data).getInt("RESPONSE_RESULT_CODE", -1));
        // getNextStartedActivity already consumed the first intent above, so null shows the second
        // ask started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Text (4) follows the Settings screen's Text switch, not Translate's: offered and opened only while it is on. */
    @Test
    public void textFollowsTheTextSwitchNotTranslate() throws Exception {
        // The switches are written straight into the default shared preferences, and each ask
        // below sees the values committed just before it.
        android.content.SharedPreferences switches = androidx.preference.PreferenceManager.getDefaultSharedPreferences(app);
        // Mode 4 follows switch_preference_extract_text; switch_preference_text is always set to
        // the opposite value to show it has no effect.
        switches.edit().putBoolean("switch_preference_extract_text", false).putBoolean("switch_preference_text", true).commit();
        Bundle touch = touchRequest();
        assertFalse(java.util.Arrays.stream(ask(touch).getIntArray("RESPONSE_AVAILABLE_MODE_ARRAY")).anyMatch(mode -> mode == 4));
        Bundle choose = chooseRequest(4);
        // Result 4 with no started activity matches the QR-off case: the mode is refused when its
        // switch is off.
        assertEquals(4, ask(choose).getInt("RESPONSE_RESULT_CODE", -1));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Flipping both switches makes mode 4 offered and opened, with result 21 as in the QR
        // case.
        switches.edit().putBoolean("switch_preference_extract_text", true).putBoolean("switch_preference_text", false).commit();
        assertTrue(java.util.Arrays.stream(ask(touch).getIntArray("RESPONSE_AVAILABLE_MODE_ARRAY")).anyMatch(mode -> mode == 4));
        assertEquals(21, ask(choose).getInt("RESPONSE_RESULT_CODE", -1));
        assertEquals(4, shadowOf(app).getNextStartedActivity().getIntExtra("START_MODE", -1));
    }

    @Test
    public void galleryAskingAvailabilityIsToldYes() throws Exception {
        Bundle data = new Bundle();
        // Command 9005 needs no region or pointer; ask still adds the picture path, and the result
        // 0 is the yes.
        data.putInt("REQEUST_COMMAND", 9005);
        assertEquals(0, ask(data).getInt("RESPONSE_RESULT_CODE", -1));
    }
}
