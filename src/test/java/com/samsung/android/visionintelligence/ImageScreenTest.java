package com.samsung.android.visionintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.feature.CountryInfo;
import com.samsung.android.visionintelligence.main.reselect.ReselectLayout;
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeButtonView;
import com.samsung.android.visionintelligence.standin.LensCloudStandIn;
import com.samsung.android.visionintelligence.ui.ARView.ARProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.precondition.VisionUtils;
import app.vision.feature.VisionFeatureConfig;
import textreader.ObjectIdentifierImageFragment;
import textreader.TextReaderImageFragment;
import vision.lens.search.GenericSearchData;

/** A picture opened with the app is shown on the image screen and analysed in the selected mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageScreenTest {

    /**
     * Each test runs as the app in a new process: no vision session of an earlier test, file paths and view models
     * of this test's application.
     */
    @Before
    public void newProcess() throws Exception {
        app.imageactivity.VisionSessionManager.instance.imageSession = null;
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        forgetCountry();
    }

    /** The country and its providers are read again from the phone (its network and CSC) at the next start. */
    static void forgetCountry() {
        CountryInfo.INSTANCE.mcc = null;
        VisionFeatureConfig.INSTANCE.imageSearchCp = null;
        VisionFeatureConfig.INSTANCE.bingSearchCp = null;
    }

    private static void waitForScreen() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(200);
        }
    }

    /** A white picture with a red square, saved where the device keeps pictures. */
    private static File drawPicture(String name) throws Exception {
        return drawPicture(name, null);
    }

    /** The picture with a word written under the square. */
    private static File drawPicture(String name, String words) throws Exception {
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(picture).drawRect(100, 100, 300, 300, paint);
        if (words != null) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(64);
            new Canvas(picture).drawText(words, 40, 420, paint);
        }
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The screen shows red at the middle of the picture's red square (a copy may be saved as JPEG). */
    private static void assertSquareIsSeen(viImageActivity screen) {
        View window = screen.getWindow().getDecorView();
        Bitmap seen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(seen));
        int[] at = new int[2];
        screen.imageView.getLocationInWindow(at);
        float scale = screen.imageView.getWidth() / 640f;
        int colour = seen.getPixel(at[0] + (int) (200 * scale), at[1] + (int) (200 * scale));
        assertTrue(Integer.toHexString(colour), Color.red(colour) > 240 && Color.green(colour) < 16 && Color.blue(colour) < 16);
    }

    /** In the object identifier mode (the mode a new user starts in) the objects found are read out as text. */
    @Test
    public void openedPictureIsShownAndItsObjectsAreNamed() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        File file = drawPicture("shapes.png");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "image/png")
                .setClass(RuntimeEnvironment.getApplication(), viImageActivity.class);
        viImageActivity screen = Robolectric.buildActivity(viImageActivity.class, view).setup().get();
        waitForScreen();

        assertSquareIsSeen(screen);
        assertObjectsNamed(screen, "red");
    }

    /** The object identifier's names for the picture are shown once the speech engine is ready. */
    private static void assertObjectsNamed(viImageActivity screen, String word) throws InterruptedException {
        ObjectIdentifierImageFragment mode = (ObjectIdentifierImageFragment)
                screen.getSupportFragmentManager().findFragmentByTag("arFragment");
        assertNotNull(mode);
        // The speech engine reports that it is ready; the names are then shown and spoken.
        shadowOf(mode.ttsManager.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitForScreen();
        TextView names = screen.findViewById(R.id.object_identifier_text);
        assertEquals(View.VISIBLE, names.getVisibility());
        assertTrue(names.getText().toString(), names.getText().toString().contains(word));
    }

    /** The device's gallery: hands out the pictures it holds as content Uris. */
    public static class Gallery extends ContentProvider {
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The gallery button opens the picker; the picture picked there (a content Uri) opens on a new image screen and is analysed. */
    @Test
    public void pictureFromTheGalleryButtonIsShown() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(drawPicture("first.png")), "image/png")
                .setClass(RuntimeEnvironment.getApplication(), viImageActivity.class);
        ActivityController<viImageActivity> first = Robolectric.buildActivity(viImageActivity.class, view).setup();
        first.windowFocusChanged(true);
        waitForScreen();
        Gallery.picture = drawPicture("picked.png");
        Robolectric.setupContentProvider(Gallery.class, "media");

        first.get().galleryButton.performClick();
        Intent pick = shadowOf(first.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        first.pause(); // the picker covers the screen
        shadowOf(first.get()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/8")));

        // Android resolves the content's type through its provider, then the screen that takes it.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent typed = new Intent(open).setDataAndType(open.getData(), open.resolveType(first.get()));
        List<ResolveInfo> found = first.get().getPackageManager().queryIntentActivities(typed, 0);
        assertEquals(viImageActivity.class.getName(), found.get(0).activityInfo.name);
        viImageActivity second = Robolectric.buildActivity(viImageActivity.class,
                open.setClassName(first.get(), found.get(0).activityInfo.name)).setup().get();
        waitForScreen();
        assertSquareIsSeen(second);
        assertObjectsNamed(second, "red");
    }

    /** Another app shares a picture (ACTION_SEND, the picture as EXTRA_STREAM): this screen takes it, shows and analyses it. */
    @Test
    public void pictureSharedFromAnotherAppIsShownAndAnalysed() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        Gallery.picture = drawPicture("shared.png");
        Robolectric.setupContentProvider(Gallery.class, "media");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/9"));

        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(share, 0);
        assertEquals(viImageActivity.class.getName(), found.get(0).activityInfo.name);
        viImageActivity screen = Robolectric.buildActivity(viImageActivity.class,
                share.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name)).setup().get();
        waitForScreen();

        assertSquareIsSeen(screen);
        assertObjectsNamed(screen, "red");
    }

    private static final String[][] ONE_UI_6_1 = {{"ro.product.first_api_level", "34"}, {"ro.build.version.oneui", "60100"},
            {"SEC_FLOATING_FEATURE_CAMERA_CONFIG_STRIDE_OCR_VERSION", "V2"}, {"ro.csc.sales_code", "SMP"}, {"ro.csc.countryiso_code", "WW"}};

    /** The phone's platform values: One UI 6.1 with the on-device OCR engine, sold with the open-market CSC. */
    private static void platform(boolean oneUi61) {
        for (String[] value : ONE_UI_6_1) {
            if (oneUi61) {
                System.setProperty(value[0], value[1]);
            } else {
                System.clearProperty(value[0]);
            }
        }
        feature.floating.FloatingSupport.init();
    }

    private final LensCloudStandIn cloud = new LensCloudStandIn();

    @After
    public void tearDown() {
        cloud.stop();
        platform(false);
        forgetCountry();
    }

    /** Tapping the text reader on the screen's mode selector reads the picture again, now for its text, aloud. */
    @Test
    public void tappingAModeAnalysesThePictureInThatMode() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        platform(true);
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        viImageActivity screen = open(drawPicture("modes.png", "Hello"));

        Thread.sleep(450); // the selector takes no new mode within 400 ms of the last change
        tap(modeButton(screen, "Text reader"));
        waitForScreen();
        TextReaderImageFragment mode = (TextReaderImageFragment) screen.getSupportFragmentManager().findFragmentByTag("arFragment");
        shadowOf(mode.mTtsManager.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitForScreen();
        String spoken = shadowOf(mode.mTtsManager.tts).getLastSpokenText();
        assertTrue(spoken, spoken.contains("Hello"));
    }

    /** The loading overlay put over a screen shows the message it is given. */
    @Test
    public void loadingOverlayShowsItsMessage() {
        ARProgressBar overlay = new ARProgressBar(RuntimeEnvironment.getApplication());

        overlay.setTextMessage("Loading");

        assertEquals("Loading", ((TextView) overlay.findViewById(R.id.loading_text)).getText().toString());
    }

    /** In discovery, dragging a corner of the region found in the picture searches the region as it now stands. */
    @Test
    public void draggingTheRegionSearchesItAgain() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        platform(true);
        VisionUtils.setDiscoverEnabled(RuntimeEnvironment.getApplication(), true);
        visionSettingPreference.getInstance().setTOSAgreePref(RuntimeEnvironment.getApplication(), "Pinterest", true);
        viImageActivity screen = open(drawPicture("region.png"));
        Thread.sleep(450);
        tap(modeButton(screen, "Discovery"));
        waitForScreen();

        // The square (100..300 of the 640 x 480 picture) is shown at half size; its region's handle is dragged.
        ReselectLayout regions = screen.reselectLayout;
        assertEquals(ReselectLayout.MODE.RESELECT, regions.getReselectMode());
        long now = SystemClock.uptimeMillis();
        regions.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 153, 153, 0));
        regions.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 250, 220, 0));
        regions.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 250, 220, 0));
        waitForScreen();

        Pair<?, ?> shown = (Pair<?, ?>) screen.lensViewModel.resultData.getValue();
        GenericSearchData search = (GenericSearchData) ((List<?>) shown.second).get(0);
        assertEquals(new Rect(93, 93, 500, 440), search.roiRect);
    }

    /**
     * On a phone on a Sudanese network (MCC 634), where discovery searches the web instead of the image service, the
     * lens card under the picture fills with what the web search says about the region.
     */
    @Test
    public void discoveryCardFillsWithTheSearchResult() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkOperator("63401");
        cloud.start();
        platform(true);
        VisionUtils.setDiscoverEnabled(RuntimeEnvironment.getApplication(), true);
        visionSettingPreference.getInstance().setTOSAgreePref(RuntimeEnvironment.getApplication(), "Bing search", true);
        viImageActivity screen = open(drawPicture("card.png"));
        Thread.sleep(450);
        tap(modeButton(screen, "Discovery"));
        waitForScreen();

        View card = screen.getSupportFragmentManager().findFragmentByTag("arFragment").getView();
        TextView name = card.findViewById(R.id.textview_entityname);
        TextView about = card.findViewById(R.id.textview_entitydescription);
        assertTrue(name.isShown());
        assertTrue(about.getText().toString(), about.getText().toString().endsWith("main colour is " + name.getText().toString().toLowerCase(Locale.ROOT) + "."));
        // A tap on the entity opens its page.
        View entity = name;
        while (!entity.hasOnClickListeners()) {
            entity = (View) entity.getParent();
        }
        entity.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().startsWith("http"));
    }

    private static viImageActivity open(File picture) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(picture), "image/png")
                .setClass(RuntimeEnvironment.getApplication(), viImageActivity.class);
        viImageActivity screen = Robolectric.buildActivity(viImageActivity.class, view).setup().get();
        waitForScreen();
        return screen;
    }

    private static ModeButtonView modeButton(viImageActivity screen, String name) {
        LinearLayout list = screen.modeSelectorView.mModeListLayout;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof ModeButtonView
                    && name.contentEquals(((ModeButtonView) child).getTextView().getText())) {
                return (ModeButtonView) child;
            }
        }
        throw new AssertionError("no mode " + name);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
