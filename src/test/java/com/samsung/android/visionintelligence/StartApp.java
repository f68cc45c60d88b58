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
 * the screen that stays up; the phone's gallery answers a picker with the picture that start.pick names. What each
 * screen speaks and what the app hands to other apps are printed; the user refuses the permissions that start.deny
 * names when the app asks, and then starts it again.
 * mvn -B test -Dtest=StartApp [-Dstart.activity=CLASS] [-Dstart.action=ACTION] [-Dstart.data=URI] [-Dstart.type=MIME]
 * [-Dstart.extra.NAME=VALUE] [-Dvi.camera.image=FILE] [-Dstart.tap=WHAT,...] [-Dstart.pick=FILE] [-Dstart.phone=older]
 * [-Dstart.network=MCCMNC] [-Dstart.setting.KEY=true|false] [-Dstart.agreed=PROVIDER] [-Dstart.deny=PERMISSION,...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** The speech engines that the screens made, each with how much of what it spoke is printed. */
    private final java.util.Map<android.speech.tts.TextToSpeech, Integer> engines = new java.util.LinkedHashMap<>();
    /** The permissions that the user refuses when the app asks (start.deny), and whether the user just refused one. */
    private final List<String> deny = java.util.Arrays.asList(System.getProperty("start.deny", "").split(","));
    private boolean refused;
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
        // The phone's speech engine speaks the phone's language, as a device's does.
        org.robolectric.shadows.ShadowTextToSpeech.addLanguageAvailability(phone.getResources().getConfiguration().getLocales().get(0));
        // Permissions that the user will refuse are not allowed yet: the app asks for them (see started). The refusal
        // is for good: the platform then asks for no rationale, as Android does after a second refusal.
        Shadows.shadowOf(phone).denyPermissions(deny.toArray(new String[0]));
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
        // The screens still open, the top first: one that finishes without starting another shows the one under it.
        java.util.Deque<org.robolectric.android.controller.ActivityController<? extends Activity>> open = new java.util.ArrayDeque<>();
        for (int screen = 1; (intent != null || !open.isEmpty()) && screen <= 8; screen++) {
            if (intent != null) {
                // The screen under it, still open, stops and its window hides, as the phone's window manager does.
                if (!open.isEmpty() && !open.peek().get().isFinishing()) {
                    open.peek().pause().stop().get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
                }
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // The window manager gives the new screen's window the focus.
                open.push(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true));
            } else {
                open.peek().restart().resume().windowFocusChanged(true).get().getWindow().getDecorView().setVisibility(View.VISIBLE);
            }
            boolean back = intent == null;
            Activity activity = open.peek().get();
            Class<? extends Activity> cls = activity.getClass();
            showSurfaces(activity.getWindow().getDecorView());
            if (activity instanceof viPreviewActivity && !activity.isFinishing()) {
                PreviewScreenTest.giveOverlaySurface((viPreviewActivity) activity);
            }
            waitSeconds(6);
            // While the screen shows that it is still working (a progress bar), the user waits on, up to 30 seconds.
            for (int second = 6; second < 30 && working(activity.getWindow().getDecorView()); second++) {
                waitSeconds(1);
            }
            System.out.println("== Screen " + screen + ": " + cls.getName() + (back ? " (back)" : "") + (activity.isFinishing() ? " (finished)" : ""));
            View root = activity.getWindow().getDecorView();
            printTexts(root, "  ");
            printSpoken();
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
                System.out.println("== Screen " + screen + " after tapping " + what);
                showSurfaces(activity.getWindow().getDecorView());
                intent = started(activity);
                for (View window : windows(activity)) {
                    printTexts(window, "  ");
                }
                printSpoken();
                // After the last tap the user waits a little longer for what it starts (a capture is saved first).
                for (int second = 0; intent == null && taps.isEmpty() && second < 10; second++) {
                    waitSeconds(1);
                    intent = started(activity);
                }
            }
            if (intent == null && activity.isFinishing() && refused) {
                // After a refusal the screen closes; the user taps the app's icon again.
                refused = false;
                System.out.println("== The user starts the app again");
                intent = firstIntent();
            }
            // A screen that finished is closed and its window goes; the one under it, if still open, comes back.
            while (intent == null && !open.isEmpty() && open.peek().get().isFinishing()) {
                View window = open.peek().get().getWindow().getDecorView();
                open.pop().pause().stop().destroy();
                if (window.isAttachedToWindow()) {
                    activity.getWindowManager().removeViewImmediate(window);
                }
            }
            if (intent == null && !open.isEmpty() && open.peek().get() == activity) {
                break;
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
            if (tts != null && !engines.containsKey(tts)) {
                engines.put(tts, 0);
                Shadows.shadowOf(tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
            }
        }
    }

    /** The screen's windows, its own first, then the dialogs and menus over it. */
    private static List<View> windows(Activity activity) {
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews();
    }

    /** What the phone's speech engines spoke since last printed. */
    private void printSpoken() {
        for (java.util.Map.Entry<android.speech.tts.TextToSpeech, Integer> engine : engines.entrySet()) {
            List<String> spoken = Shadows.shadowOf(engine.getKey()).getSpokenTextList();
            for (String text : spoken.subList(engine.getValue(), spoken.size())) {
                System.out.println("  spoken: " + text);
            }
            engine.setValue(spoken.size());
        }
    }

    /**
     * The next screen of the build that the app started, if any. The phone's gallery answers a picker with start.pick,
     * the user the system's permission prompt; what goes to another app, which no activity of the build answers, is
     * printed.
     */
    private Intent started(Activity activity) throws Exception {
        while (true) {
            Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            intent = intent != null ? intent : Shadows.shadowOf(activity).getNextStartedActivity();
            if (intent == null || (intent.getComponent() != null && intent.getComponent().getPackageName().equals(activity.getPackageName()))) {
                return intent;
            }
            if (Intent.ACTION_PICK.equals(intent.getAction()) && System.getProperty("start.pick") != null) {
                // The user picks the picture in the phone's gallery, which hands it back.
                Uri picked = Uri.fromFile(onPhone(new File(System.getProperty("start.pick"))));
                Shadows.shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(picked));
                waitSeconds(1);
                continue;
            }
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                // The system's permission prompt: the user refuses what start.deny names and allows the rest.
                String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                int[] results = new int[names.length];
                for (int i = 0; i < names.length; i++) {
                    boolean refuse = deny.contains(names[i]);
                    System.out.println("  the app asks for " + names[i] + ": the user " + (refuse ? "refuses" : "allows"));
                    results[i] = refuse ? android.content.pm.PackageManager.PERMISSION_DENIED : android.content.pm.PackageManager.PERMISSION_GRANTED;
                    if (!refuse) {
                        Shadows.shadowOf(activity.getApplication()).grantPermissions(names[i]);
                    }
                    refused |= refuse;
                }
                Shadows.shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra(
                        "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
                waitSeconds(1);
                continue;
            }
            List<ResolveInfo> found = activity.getPackageManager().queryIntentActivities(intent, 0);
            if (!found.isEmpty()) {
                return intent.setClassName(activity, found.get(0).activityInfo.name);
            }
            Intent shown = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            StringBuilder line = new StringBuilder("  to another app: " + shown.getAction());
            for (Object part : new Object[] {shown.getDataString(), shown.getType(), shown.getPackage()}) {
                line.append(part != null ? " " + part : "");
            }
            for (String key : shown.getExtras() != null ? shown.getExtras().keySet() : java.util.Collections.<String>emptySet()) {
                line.append(' ').append(key).append('=').append(shown.getExtras().get(key));
            }
            System.out.println(line);
        }
    }

    /**
     * The user taps what shows the given text or description, or has the given id name, on the screen or the dialog or
     * menu over it (the topmost first), scrolling the screen's list down until it shows, or the point X:Y of the
     * screen; then waits a little. The touch goes where it shows, to the first clickable view that holds it (a list
     * touched on its row).
     */
    private void tap(Activity activity, String what) throws InterruptedException {
        if (what.matches("\\d+:\\d+")) {
            // X:Y, a point of the screen in the screenshot's pixels (e.g. a word on the picture).
            View screen = activity.getWindow().getDecorView();
            float x = Float.parseFloat(what.split(":")[0]);
            float y = Float.parseFloat(what.split(":")[1]);
            long now = android.os.SystemClock.uptimeMillis();
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            waitSeconds(3);
            return;
        }
        List<View> windows = windows(activity);
        View target = null;
        for (int i = windows.size() - 1; i >= 0 && target == null; i--) {
            target = find(windows.get(i), what, true);
            View list = scrollable(windows.get(i));
            for (int step = 0; target == null && list != null && step < 50; step++, list = scrollable(windows.get(i))) {
                int page = Math.max(list.getHeight() / 2, 1);
                if (list instanceof android.widget.AbsListView) {
                    ((android.widget.AbsListView) list).scrollListBy(page);
                } else {
                    list.scrollBy(0, page);
                }
                ShadowLooper.idleMainLooper();
                target = find(windows.get(i), what, true);
            }
        }
        for (int i = windows.size() - 1; i >= 0 && target == null; i--) {
            target = find(windows.get(i), what, false);
        }
        if (target == null) {
            System.out.println("  nothing shown to tap: " + what);
            return;
        }
        int[] shown = new int[2];
        target.getLocationInWindow(shown);
        float x = shown[0] + target.getWidth() / 2f;
        float y = shown[1] + target.getHeight() / 2f;
        target = holder(target, true);
        target.getLocationInWindow(shown);
        x -= shown[0];
        y -= shown[1];
        long now = android.os.SystemClock.uptimeMillis();
        target.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        waitSeconds(3);
    }

    /** What shows the text, description or id name WHAT; tappable: only what a clickable view (a list's row) holds. */
    private static View find(View view, String what, boolean tappable) {
        if (!view.isShown()) {
            return null;
        }
        boolean named = view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f
                && what.equals(view.getResources().getResourceEntryName(view.getId()));
        if (named || (view instanceof TextView && what.contentEquals(((TextView) view).getText()))
                || (view.getContentDescription() != null && what.contentEquals(view.getContentDescription()))) {
            if (!tappable || holder(view, false) != null) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), what, tappable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view that takes a touch on the given one: the first clickable view that holds it, or, where none is closer
     * than a RecyclerView (whose rows take the touches), none (or the window's root, pastLists).
     */
    private static View holder(View view, boolean pastLists) {
        while (!view.isClickable() && view.getParent() instanceof View
                && (pastLists || !(view instanceof androidx.recyclerview.widget.RecyclerView))) {
            view = (View) view.getParent();
        }
        return view.isClickable() || pastLists ? view : null;
    }

    /** The first list (or scroll view) shown in the window that can scroll further down. */
    private static View scrollable(View view) {
        if (!view.isShown()) {
            return null;
        } else if (view.canScrollVertically(1)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrollable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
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
