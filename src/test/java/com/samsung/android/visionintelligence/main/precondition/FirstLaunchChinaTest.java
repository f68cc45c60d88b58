package com.samsung.android.visionintelligence.main.precondition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.visionintelligence.OneUi61Phone;
import com.samsung.android.visionintelligence.PreviewLaunch;
import com.samsung.android.visionintelligence.SalesCode;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.PermissionActivityForChinaOnBoarding;
import com.samsung.android.visionintelligence.viPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The first launch on a phone sold in China (One UI 6.1, reading text on the device): the permissions the app uses
 * are shown first, then the app asks to use the network; allowing it is kept and the camera opens with the modes
 * that China's providers give, denying it closes the app. A camera permission refused there leads, on the next
 * start, to the dialog that sends the user to the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchChinaTest {
    private Application app;

    @Before
    public void device() throws Exception {
        SalesCode.set("CHC", "CN");
        OneUi61Phone.set();
        PreviewLaunch.newProcess();   // the camera's vision session is this process's
        app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
    }

    @After
    public void clearDevice() {
        SalesCode.clear();
        OneUi61Phone.clear();
    }

    @Test
    public void allowingTheNetworkIsKeptAndTheCameraOpens() {
        ActivityController<PreConditionCheckActivity> check = throughThePermissionsPage();

        networkDialog(check).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(app.getSharedPreferences("WelcomePage", 0).getBoolean("NetworkAgreeChina", false));
        assertTrue(check.get().isFinishing());
        Intent camera = shadowOf(check.get()).getNextStartedActivity();
        assertEquals(viPreviewActivity.class.getName(), camera.getComponent().getClassName());
        // Discovery searches with China's image provider, the text reader reads with Baidu; Translate and Text
        // wait for the user to turn them on, as on every phone that reads text on the device.
        assertEquals(Arrays.asList("Discovery", "Object identifier", "Text reader", "Color detector"),
                PreviewLaunch.modeNames((viPreviewActivity) start(camera)));
    }

    @Test
    public void denyingTheNetworkClosesTheApp() {
        ActivityController<PreConditionCheckActivity> check = throughThePermissionsPage();

        networkDialog(check).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(app.getSharedPreferences("WelcomePage", 0).getBoolean("NetworkAgreeChina", false));
        assertTrue(check.get().isFinishing());
        assertNull(shadowOf(check.get()).getNextStartedActivity());
    }

    @Test
    public void aRefusedCameraLeadsToTheSettingsDialogNamingTheAppOnTheNextStart() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<PreConditionCheckActivity> check = throughThePermissionsPage();
        networkDialog(check).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(check.get()).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        check.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        assertTrue(check.get().isFinishing());

        AlertDialog dialog = toTheCheckScreen().get().permitDialog;
        assertTrue(dialog != null && dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.permission_dialog_msg)).getText().toString();
        assertTrue(message, message.contains(app.getString(R.string.app_name)));
    }

    /** From the launcher to the permissions page, whose Continue the user taps; back on the check screen. */
    private ActivityController<PreConditionCheckActivity> throughThePermissionsPage() {
        ActivityController<PreConditionCheckActivity> check = toTheCheckScreen();
        Intent onboarding = shadowOf(check.get()).getNextStartedActivity();
        assertEquals(PermissionActivityForChinaOnBoarding.class.getName(), onboarding.getComponent().getClassName());
        ActivityController<PermissionActivityForChinaOnBoarding> permissions =
                Robolectric.buildActivity(PermissionActivityForChinaOnBoarding.class, onboarding).setup();
        ShadowLooper.idleMainLooper();
        Button next = permissions.get().findViewById(R.id.bottom_button);
        assertEquals(app.getString(R.string.tos_continue), next.getText().toString());
        next.performClick();
        assertTrue(permissions.get().isFinishing());
        assertTrue(app.getSharedPreferences("WelcomePage", 0).getBoolean("isDone", false));
        // The check screen comes back to the front.
        check.pause().resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return check;
    }

    /** From the launcher to the check screen. */
    private ActivityController<PreConditionCheckActivity> toTheCheckScreen() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        intent.setClassName(app, found.get(0).activityInfo.name);
        // The launcher's screen and the camera screen hand over to the check screen.
        for (int screen = 0; !PreConditionCheckActivity.class.getName().equals(intent.getComponent().getClassName())
                && screen < 4; screen++) {
            Activity activity = start(intent);
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        ActivityController<PreConditionCheckActivity> check =
                Robolectric.buildActivity(PreConditionCheckActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return check;
    }

    private static Activity start(Intent intent) {
        try {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static AlertDialog networkDialog(ActivityController<PreConditionCheckActivity> check) {
        AlertDialog dialog = check.get().networkAgreeChinaDialog;
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }
}
