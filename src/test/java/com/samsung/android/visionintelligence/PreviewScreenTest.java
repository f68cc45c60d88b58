package com.samsung.android.visionintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import app.precondition.VisionUtils;
import app.vision.preview.PreviewInfo;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.standin.LensCloudStandIn;
import org.robolectric.shadows.ShadowSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment;
import com.samsung.android.visionintelligence.lens.lenscard.card.PinterestViewCard;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationARPreviewFragment;

import com.samsung.android.visionintelligence.main.camera.viLensFragment;
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeButtonView;
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import colordetector.ColorDetectorFragment;
import textreader.ObjectIdentifierFragment;

/** The start: the launcher leads through the precondition check to the camera screen and its mode selector. */
@RunWith(RobolectricTestRunner.class)
public class PreviewScreenTest {

    @Before
    public void device() throws Exception {
        // A phone sold with the open-market CSC (sales code SMP, country WW), as in the app's CSC feature file.
        System.setProperty("ro.csc.sales_code", "SMP");
        System.setProperty("ro.csc.countryiso_code", "WW");
        // Each test starts the app in a new process.
        PreviewLaunch.newProcess();
        // ... and the image screen it opens.
        new ImageScreenTest().newProcess();
        PreviewInfo.getInstance().clearRegions();
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
    }

    @After
    public void clearDevice() {
        System.clearProperty("ro.csc.sales_code");
        System.clearProperty("ro.csc.countryiso_code");
        ImageScreenTest.forgetCountry();
    }

    @Test
    public void launcherOpensCameraWithModeSelector() {
        viPreviewActivity preview = startFromLauncher();

        assertTrue(preview.getSupportFragmentManager().findFragmentByTag("fwFragment") instanceof viLensFragment);
        assertTrue(preview.getSupportFragmentManager().findFragmentByTag("arFragment") instanceof ObjectIdentifierFragment);
        ModeSelectorView selector = preview.getModeSelectorView();
        assertEquals(View.VISIBLE, selector.getVisibility());
        // The first start turns Text on where the CSC names a text provider; Translate waits for the user.
        assertEquals(Arrays.asList("Text", "Discovery", "Object identifier", "Text reader", "Color detector"),
                modeNames(selector));
        assertEquals("Modes, Object identifier", selector.getContentDescription().toString());
    }

    /** Signed in, a token fetched an hour ago: a new start of the camera screen keeps it rather than resetting it. */
    @Test
    public void restartWithinADayKeepsTheAccountToken() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(android.accounts.AccountManager.get(app)).addAccount(new android.accounts.Account("user@example.com", "com.osp.app.signin"));
        app.getSharedPreferences("WelcomePage", 0).edit().putBoolean("isDone", true).commit();
        long hourAgo = System.currentTimeMillis() - 3600000L;
        app.getSharedPreferences("StubAPI", 0).edit().putString("SamsungAccountAccessTokenValue", "token")
                .putString("SamsungAccountApiServerUri", "https://api.example.com").putString("SamsungAccountCc", "GBR")
                .putLong("SamsungAccount_pref_key_version", 1L).putLong("SamsungAccountAccessTokenTime", hourAgo)
                .putLong("SamsungAccountRequestAccessTokenTime", hourAgo).commit();

        startFromLauncher();

        android.content.SharedPreferences cache = app.getSharedPreferences("StubAPI", 0);
        assertEquals("token", cache.getString("SamsungAccountAccessTokenValue", null));
        assertEquals("https://api.example.com", cache.getString("SamsungAccountApiServerUri", null));
        assertEquals("GBR", cache.getString("SamsungAccountCc", null));
    }

    @Test
    public void tappingAModeSwitchesThePreview() {
        viPreviewActivity preview = startFromLauncher();
        ModeButtonView color = modeButton(preview.getModeSelectorView(), "Color detector");

        waitPastModeChange();
        tap(color);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(preview.getSupportFragmentManager().findFragmentByTag("arFragment") instanceof ColorDetectorFragment);
        assertEquals("Modes, Color detector", preview.getModeSelectorView().getContentDescription().toString());
        assertEquals(9019, preview.getSharedPreferences("visionSetting", 0).getInt("selectMode", 0));
    }

    @Test
    public void discoveryTextAndTranslateComeUp() {
        VisionUtils.setTranslateEnabled(RuntimeEnvironment.getApplication(), true);   // the user turned Translate on
        viPreviewActivity preview = startFromLauncher();

        waitPastModeChange();
        tap(modeButton(preview.getModeSelectorView(), "Discovery"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Fragment discovery = preview.getSupportFragmentManager().findFragmentByTag("arFragment");
        assertTrue(String.valueOf(discovery), discovery instanceof LensCardFragment);
        assertTrue(((LensCardFragment) discovery).pinterestCard instanceof PinterestViewCard);
        assertEquals("Modes, Discovery", preview.getModeSelectorView().getContentDescription().toString());

        waitPastModeChange();
        tap(modeButton(preview.getModeSelectorView(), "Text"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Fragment text = preview.getSupportFragmentManager().findFragmentByTag("arFragment");
        assertTrue(String.valueOf(text), text instanceof LensCardFragment);
        assertNotNull(((LensCardFragment) text).getView());
        assertEquals("Modes, Text", preview.getModeSelectorView().getContentDescription().toString());

        waitPastModeChange();
        tap(modeButton(preview.getModeSelectorView(), "Translate"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Fragment translate = preview.getSupportFragmentManager().findFragmentByTag("arFragment");
        assertTrue(String.valueOf(translate), translate instanceof LiveTranslationARPreviewFragment);
        // the language bar shows the target language
        TextView target = translate.getView().findViewById(R.id.live_trans_dst_lang_view);
        assertTrue(target.isShown());
        assertEquals("English", target.getText().toString());
        assertEquals("Modes, Translate", preview.getModeSelectorView().getContentDescription().toString());
    }

    /**
     * On a Sudanese network (discovery searches the web), the user points the camera in discovery and taps the card's
     * capture button: the region is focused, the frame captured and opened on the image screen, whose lens card fills
     * with what the web search says about it.
     */
    @Test
    public void discoveryCaptureShowsTheSearchResult() throws Exception {
        LensCloudStandIn cloud = discoveryOnTheWeb();
        visionSettingPreference.getInstance().setTOSAgreePref(RuntimeEnvironment.getApplication(), "Bing search", true);
        viPreviewActivity preview = startFromLauncher();
        try {
            viImageActivity image = captureInMode(preview, "Discovery");
            View result = image.getSupportFragmentManager().findFragmentByTag("arFragment").getView();
            TextView name = result.findViewById(R.id.textview_entityname);
            TextView about = result.findViewById(R.id.textview_entitydescription);
            assertTrue(waitForSearch(name));
            assertTrue(about.getText().toString(), about.getText().toString().endsWith("main colour is " + name.getText().toString().toLowerCase(java.util.Locale.ROOT) + "."));
        } finally {
            cloud.stop();
            preview.frameController.surfaceDestroyed(preview.frameController.holder); // the overlay stops drawing
        }
    }

    /** In Discovery the camera takes a tall thing (a bottle's shape) that came with no wine label as any other. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void discoveryCameraTakesATallThingWithoutAWineLabel() throws Exception {
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(20, 120, 20));
        new Canvas(picture).drawRect(290, 60, 350, 420, paint);
        com.samsung.android.visionintelligence.main.camera.LensFragmentHost.showOnCamera(picture);
        viLensFragment lens = com.samsung.android.visionintelligence.main.camera.LensFragmentHost.host(9013, new Fragment());
        for (int i = 0; i < 100 && PreviewInfo.getInstance().regions[0].rect == null; i++) {   // the camera runs
            lens.getLensVisionResult();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(PreviewInfo.getInstance().regions[0].isWine);
    }

    /** The first mode's help holds the camera's region drawing back; once the user closes it, the drawing runs again. */
    @Test
    public void closingTheHelpLetsTheRegionDrawingRunAgain() {
        viPreviewActivity preview = startFromLauncher();
        ObjectIdentifierFragment identifier = (ObjectIdentifierFragment) preview.getSupportFragmentManager().findFragmentByTag("arFragment");
        assertTrue(identifier.alertDialog.isShowing());
        assertNull(preview.frameController.drawThread);

        com.samsung.android.visionintelligence.main.camera.LensFragmentHost.closeHelp(identifier.alertDialog);
        ShadowLooper.idleMainLooper();

        assertNotNull(preview.frameController.drawThread);
    }

    /** In Text, the gallery button opens the picker; the picture picked there opens on the image screen in Text. */
    @Test
    public void galleryPictureOpensOnTheImageScreenInTheCurrentMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionUtils.setExtractTextEnabled(app, true);
        ImageScreenTest.Gallery.picture = GalleryPicture.save(GalleryPicture.words(960, 540, "Good morning", 48, 40, 150), "picked.png");
        Robolectric.setupContentProvider(ImageScreenTest.Gallery.class, "media");
        viPreviewActivity preview = startFromLauncher();
        waitPastModeChange();
        tap(modeButton(preview.getModeSelectorView(), "Text"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        preview.galleryButton.performClick();
        Intent pick = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());   // the user's photos
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));

        Intent open = shadowOf(app).getNextStartedActivity();
        Intent typed = new Intent(open).setDataAndType(open.getData(), open.resolveType(app));
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(typed, 0);
        viImageActivity image = Robolectric.buildActivity(viImageActivity.class, open.setClassName(app, found.get(0).activityInfo.name)).setup().get();
        GalleryPicture.waitForScreen();
        assertEquals(preview.selectedMode, image.selectedMode);
        assertNotNull(image.imageView.getLoadedBitmap());
    }

    /** In Translate, the capture button opens the camera's frame on the image screen in Translate. */
    @Test
    public void translateCaptureOpensTheFrameOnTheImageScreen() throws Exception {
        VisionUtils.setTranslateEnabled(RuntimeEnvironment.getApplication(), true);   // the user turned Translate on
        viPreviewActivity preview = startFromLauncher();
        try {
            viImageActivity image = captureInMode(preview, "Translate");
            assertEquals(65, image.selectedMode);
            assertTrue(new java.io.File(preview.capturePath).length() > 0);
        } finally {
            preview.frameController.surfaceDestroyed(preview.frameController.holder);
        }
    }

    /**
     * Discovery before its terms are agreed: the image screen's card asks for them in words; once the user agrees,
     * the web search runs and the card fills with its answer.
     */
    @Test
    public void discoveryTermsAgreedOnTheImageScreenShowTheSearchResult() throws Exception {
        LensCloudStandIn cloud = discoveryOnTheWeb();
        viPreviewActivity preview = startFromLauncher();
        try {
            viImageActivity image = captureInMode(preview, "Discovery");
            LensCardFragment card = (LensCardFragment) image.getSupportFragmentManager().findFragmentByTag("arFragment");
            GalleryPicture.waitForScreen();
            assertTrue(card.tosCard.isShown());
            assertEquals(image.getString(R.string.lenscard_tos_guide), card.tosGuide.getText().toString());

            card.tosCard.performClick();
            ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(waitForSearch(card.getView().findViewById(R.id.textview_entityname)));
        } finally {
            cloud.stop();
            preview.frameController.surfaceDestroyed(preview.frameController.holder);
        }
    }

    /** A phone on a Sudanese network, where discovery (switched on) searches the web: the search's stand-in runs. */
    static LensCloudStandIn discoveryOnTheWeb() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperator("63401");
        VisionUtils.setDiscoverEnabled(app, true);
        LensCloudStandIn cloud = new LensCloudStandIn();
        cloud.start();
        return cloud;
    }

    /** Whether the search's answer fills the card's entity name; the search answers over the network. */
    static boolean waitForSearch(View name) throws InterruptedException {
        for (int i = 0; i < 30 && !name.isShown(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(200);
        }
        return name.isShown();
    }

    /** The camera runs; the user closes the help and picks the mode, then taps its capture button: the image screen it opens. */
    static viImageActivity captureInMode(viPreviewActivity preview, String mode) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        giveSurfaces(preview);
        // The user closes the first mode's help, then picks the mode.
        com.samsung.android.visionintelligence.main.camera.LensFragmentHost.closeHelp(((ObjectIdentifierFragment) preview.getSupportFragmentManager().findFragmentByTag("arFragment")).alertDialog);
        waitPastModeChange();
        tap(modeButton(preview.getModeSelectorView(), mode));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && !PreviewInfo.getInstance().isVerified(); i++) {   // the camera runs
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        preview.getSupportFragmentManager().findFragmentByTag("arFragment").getView().findViewById(R.id.capture_bt).performClick();
        Intent open = null;
        for (int i = 0; i < 100 && open == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            open = shadowOf(preview).getNextStartedActivity();
        }
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(open, 0);
        return Robolectric.buildActivity(viImageActivity.class, open.setClassName(app, found.get(0).activityInfo.name)).setup().get();
    }

    /** The display gives the camera preview and the region overlay their surfaces (the overlay draws on a real one). */
    static void giveSurfaces(viPreviewActivity preview) {
        SurfaceView camera = preview.getSupportFragmentManager().findFragmentByTag("fwFragment").getView().findViewById(R.id.ar_preview);
        for (SurfaceHolder.Callback callback : shadowOf(camera).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(camera.getHolder());
            callback.surfaceChanged(camera.getHolder(), PixelFormat.RGBA_8888, 640, 480);
        }
        giveOverlaySurface(preview);
    }

    /** The display gives the region overlay a real surface, which it draws on. */
    static void giveOverlaySurface(viPreviewActivity preview) {
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Surface surface = new Surface(new SurfaceTexture(false)) {
            @Override
            public boolean isValid() {   // a real one, also where pictures are drawn natively
                return true;
            }
        };
        SurfaceHolder overlay = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }

            @Override
            public Canvas lockCanvas() {
                return new Canvas(screen);
            }
        };
        preview.frameController.surfaceDestroyed(preview.frameController.holder);
        preview.frameController.holder = overlay;
        preview.frameController.surfaceChanged(overlay, PixelFormat.RGBA_8888, 480, 800);
    }

    /** Starts the launcher activity and each activity it starts in turn, until the camera screen stays up. */
    static viPreviewActivity startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
    }

    /** Starts the given intent's activity and each activity it starts in turn, until the camera screen stays up. */
    static viPreviewActivity start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        for (int screen = 0; intent != null && screen < 6; screen++) {
            if (intent.getComponent() == null) {
                List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
                assertFalse("nothing answers " + intent, found.isEmpty());
                intent.setClassName(app, found.get(0).activityInfo.name);
            }
            ActivityController<? extends Activity> controller;
            try {
                controller = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            Activity activity = controller.get();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            if (activity instanceof viPreviewActivity && !activity.isFinishing()) {
                controller.windowFocusChanged(true);
                return (viPreviewActivity) activity;
            }
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("the camera screen did not come up");
    }

    static List<String> modeNames(ModeSelectorView selector) {
        List<String> names = new ArrayList<>();
        LinearLayout list = selector.mModeListLayout;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ModeButtonView) {
                names.add(((ModeButtonView) list.getChildAt(i)).getTextView().getText().toString());
            }
        }
        return names;
    }

    static ModeButtonView modeButton(ModeSelectorView selector, String name) {
        LinearLayout list = selector.mModeListLayout;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof ModeButtonView && name.equals(((ModeButtonView) child).getTextView().getText().toString())) {
                return (ModeButtonView) child;
            }
        }
        throw new AssertionError("no mode " + name);
    }

    /** The selector takes no new mode within 400 ms (wall clock) of the last change, as a user's next tap comes later. */
    static void waitPastModeChange() {
        try {
            Thread.sleep(450);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
