package com.samsung.android.visionintelligence;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (README): starts the app as Android would, the Application from the manifest, then the
 * launcher activity (or the activity or intent given), follows the screens that it starts, and for each prints
 * the texts it shows and saves a screenshot under app/target/screens/. The user's taps (start.tap) go, in turn, to
 * the screen that stays up; the phone's gallery answers a picker with the picture that start.pick names.
 * mvn -B test -Dtest=StartApp [-Dstart.activity=CLASS] [-Dstart.action=ACTION] [-Dstart.data=URI] [-Dstart.type=MIME]
 * [-Dstart.extra.NAME=VALUE] [-Dvi.camera.image=FILE] [-Dstart.tap=WHAT,...] [-Dstart.pick=FILE] [-Dstart.phone=older]
 * [-Dstart.network=MCCMNC] [-Dstart.setting.KEY=true|false] [-Dstart.agreed=PROVIDER]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private android.speech.tts.TextToSpeech ready;
    private final java.util.Set<android.view.SurfaceHolder> shown = new java.util.HashSet<>();
    private android.content.SharedPreferences.OnSharedPreferenceChangeListener userSwitches;

    @Test
    public void start() throws Exception {
        // An open-market phone (sales code SMP, country WW, as in the app's CSC feature file), unless given (as a
        // system property or in the vi.platform.values file).
        for (String[] csc : new String[][] {{"ro.csc.sales_code", "SMP"}, {"ro.csc.countryiso_code", "WW"}}) {
            if (com.samsung.android.feature.PlatformValues.lookup(csc[0]) == null) {
                System.setProperty(csc[0], csc[1]);
            }
        }
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        // The phone's network (MCC and MNC, e.g. 63401), when given: the country whose providers the app uses.
        if (System.getProperty("start.network") != null) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class))
                    .setNetworkOperator(System.getProperty("start.network"));
        }
        // The stand-in servers of stubs/ on this machine, the app's settings pointed at them: update check and
        // notices, and the lens providers' cloud.
        com.samsung.android.visionintelligence.stubserver.SettingsStubServer.start();
        new com.samsung.android.visionintelligence.standin.LensCloudStandIn().start();
        // The newest phone the code supports (One UI 6.1, reads text on the device), unless -Dstart.phone=older.
        if (!"older".equals(System.getProperty("start.phone"))) {
            OneUi61Phone.set();
        }
        // The user's settings, after the app's first start has set their defaults: -Dstart.setting.KEY=true|false as
        // the Settings screen stores its switches (switch_preference_extract_text: Text, ..._discover: Discovery),
        // -Dstart.agreed=PROVIDER (e.g. "Bing search") the provider whose terms the user agreed to.
        android.app.Application phone = RuntimeEnvironment.getApplication();
        // Put now, and again once the app's first check of its modes has run its one-time default-off step of Text and
        // Translate (on a first start, after the first start's own steps), which the user's switches come after.
        userSwitches = (switches, key) -> {
            for (String name : System.getProperties().stringPropertyNames()) {
                if (name.startsWith("start.setting.") && (key == null || key.equals("DefaultOffTranslateTextSettingDone"))) {
                    switches.edit().putBoolean(name.substring("start.setting.".length()), Boolean.getBoolean(name)).apply();
                }
            }
        };
        android.content.SharedPreferences switches = android.preference.PreferenceManager.getDefaultSharedPreferences(phone);
        userSwitches.onSharedPreferenceChanged(switches, null);
        switches.registerOnSharedPreferenceChangeListener(userSwitches);
        if (System.getProperty("start.agreed") != null) {
            com.samsung.android.visionintelligence.define.visionSettingPreference.getInstance()
                    .setTOSAgreePref(phone, System.getProperty("start.agreed"), true);
        }
        Intent intent = firstIntent();
        if (intent == null) {
            return;
        }
        List<String> taps = new java.util.ArrayList<>(java.util.Arrays.asList(System.getProperty("start.tap", "").split(",")));
        taps.remove("");
        for (int screen = 1; intent != null && screen <= 6; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The window manager gives the new screen's window the focus.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
            showSurfaces(activity.getWindow().getDecorView());
            if (activity instanceof viPreviewActivity && !activity.isFinishing()) {
                PreviewScreenTest.giveOverlaySurface((viPreviewActivity) activity);
            }
            waitSeconds(6);
            // While the screen shows that it is still working (a progress bar), the user waits on, up to 30 seconds.
            for (int second = 6; second < 30 && working(activity.getWindow().getDecorView()); second++) {
                waitSeconds(1);
            }
            System.out.println("== Screen " + screen + ": " + cls.getName() + (activity.isFinishing() ? " (finished)" : ""));
            View root = activity.getWindow().getDecorView();
            printTexts(root, "  ");
            save(root, screen + "-" + cls.getSimpleName());
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  dialog:");
                printTexts(dialog.getWindow().getDecorView(), "    ");
            }
            intent = started(activity);
            while (intent == null && !activity.isFinishing() && !taps.isEmpty()) {
                String what = taps.remove(0);
                tap(activity, what);
                showSurfaces(activity.getWindow().getDecorView());
                intent = started(activity);
                if (intent != null && Intent.ACTION_PICK.equals(intent.getAction()) && System.getProperty("start.pick") != null) {
                    // The user picks the picture in the phone's gallery, which hands it back.
                    Uri picked = Uri.fromFile(onPhone(new File(System.getProperty("start.pick"))));
                    Shadows.shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(picked));
                    waitSeconds(1);
                    intent = started(activity);
                }
                System.out.println("== Screen " + screen + " after tapping " + what);
                for (View window : windows(activity)) {
                    printTexts(window, "  ");
                }
                // After the last tap the user waits a little longer for what it starts (a capture is saved first).
                for (int second = 0; intent == null && taps.isEmpty() && second < 10; second++) {
                    waitSeconds(1);
                    intent = started(activity);
                }
            }
            if (intent != null && intent.getComponent() == null) {
                List<ResolveInfo> found = activity.getPackageManager().queryIntentActivities(intent, 0);
                intent = found.isEmpty() ? null : intent.setClassName(activity, found.get(0).activityInfo.name);
            }
        }
    }

    /** What the screen posts for later (a welcome delay, a first frame) runs as a user would wait for it. */
    private void waitSeconds(int seconds) throws InterruptedException {
        // Analysis runs on background threads: they get real time while the screen's clock moves on.
        for (int second = 0; second < seconds; second++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(200);
            // The phone's speech engine reports ready to the screen that asked for it, as a device's does.
            android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (tts != null && tts != ready) {
                ready = tts;
                Shadows.shadowOf(tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
            }
        }
    }

    /** The screen's windows, its own first, then the dialogs and menus over it. */
    private static List<View> windows(Activity activity) {
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews();
    }

    /** The next screen that the app started, if any. */
    private static Intent started(Activity activity) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null ? intent : Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The user taps what shows the given text or description, or has the given id name, on the screen or the dialog or
     * menu over it (the topmost first); then waits a little.
     */
    private void tap(Activity activity, String what) throws InterruptedException {
        List<View> windows = windows(activity);
        View target = null;
        for (int i = windows.size() - 1; i >= 0 && target == null; i--) {
            target = find(windows.get(i), what);
        }
        if (target == null) {
            System.out.println("  nothing shown to tap: " + what);
            return;
        }
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        long now = android.os.SystemClock.uptimeMillis();
        float x = target.getWidth() / 2f;
        float y = target.getHeight() / 2f;
        target.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        waitSeconds(3);
    }

    private static View find(View view, String what) {
        if (!view.isShown()) {
            return null;
        }
        boolean named = view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f
                && what.equals(view.getResources().getResourceEntryName(view.getId()));
        if (named || (view instanceof TextView && what.contentEquals(((TextView) view).getText()))
                || (view.getContentDescription() != null && what.contentEquals(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean working(View view) {
        if (view instanceof android.widget.ProgressBar && view.isShown()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (working(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The picture put on the phone, in its Pictures folder, where the gallery keeps pictures. */
    private static File onPhone(File given) throws java.io.IOException {
        File onPhone = new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/" + given.getName());
        onPhone.getParentFile().mkdirs();
        java.nio.file.Files.copy(given.toPath(), onPhone.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return onPhone;
    }

    private static Intent firstIntent() throws java.io.IOException {
        String activity = System.getProperty("start.activity");
        String action = System.getProperty("start.action");
        Intent intent;
        if (activity != null || action != null) {
            intent = new Intent(action != null ? action : Intent.ACTION_MAIN);
            String data = System.getProperty("start.data");
            if (data != null && data.startsWith("file:")) {
                // The picture is put on the phone first.
                data = Uri.fromFile(onPhone(new File(Uri.parse(data).getPath()))).toString();
            }
            if (data != null && Intent.ACTION_SEND.equals(action)) {
                // A share: the picture travels as the stream, its type on the intent.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(data)).setType(System.getProperty("start.type"));
            } else if (data != null) {
                intent.setDataAndType(Uri.parse(data), System.getProperty("start.type"));
            }
            for (String name : System.getProperties().stringPropertyNames()) {
                if (name.startsWith("start.extra.")) {
                    // A whole number is put as an int, as the screens read their modes and flags.
                    String value = System.getProperty(name);
                    if (value.matches("-?\\d{1,9}")) {
                        intent.putExtra(name.substring("start.extra.".length()), Integer.parseInt(value));
                    } else {
                        intent.putExtra(name.substring("start.extra.".length()), value);
                    }
                }
            }
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        }
        if (activity == null) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                System.out.println("No activity in the build answers " + intent);
                return null;
            }
            activity = found.get(0).activityInfo.name;
        }
        return intent.setClassName(RuntimeEnvironment.getApplication(), activity);
    }

    /** The display gives each surface view of the screen its surface (once), as the window manager does on a device. */
    private void showSurfaces(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.view.SurfaceView) {
            android.view.SurfaceView surfaceView = (android.view.SurfaceView) view;
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(surfaceView).getFakeSurfaceHolder();
            if (!shown.add(holder)) {
                return;
            }
            for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                showSurfaces(group.getChildAt(i));
            }
        }
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            System.out.println(indent + "[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void save(View root, String name) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 2340;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("start.screens", "target/screens"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getAbsolutePath());
    }
}
