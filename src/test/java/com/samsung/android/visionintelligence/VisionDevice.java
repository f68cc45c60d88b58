package com.samsung.android.visionintelligence;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.content.res.Resources;

import com.samsung.android.bixbyvision.framework.VisionFrameworkService;
import com.samsung.android.sdk.bixbyvision.vision.IBVVisionManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The device the app runs on under Robolectric: a Samsung phone with a back and a front camera, the vision framework
 * installed (its stand-in service in stubs/ answers the SDK's bind), the camera permission granted by its user and the
 * platform's groups of the permissions the manifest asks, with their labels.
 * The camera stand-in shows the picture that vi.camera.image names, or a plain scene drawn here.
 */
public final class VisionDevice {
    /** The platform's groups of the runtime permissions an app may ask: permission, group, label and icon names. */
    private static final String[][] PERMISSION_GROUPS = {
            {"CAMERA", "CAMERA", "camera", "perm_group_camera"},
            {"RECORD_AUDIO", "MICROPHONE", "microphone", "perm_group_microphone"},
            {"ACCESS_FINE_LOCATION", "LOCATION", "location", "perm_group_location"},
            {"ACCESS_COARSE_LOCATION", "LOCATION", "location", "perm_group_location"},
            {"READ_MEDIA_IMAGES", "READ_MEDIA_VISUAL", "readMediaVisual", "perm_group_read_media_visual"},
            {"READ_EXTERNAL_STORAGE", "STORAGE", "storage", "perm_group_storage"},
            {"WRITE_EXTERNAL_STORAGE", "STORAGE", "storage", "perm_group_storage"},
            {"POST_NOTIFICATIONS", "NOTIFICATIONS", "notifications", "ic_notifications_alerted"},
    };

    private VisionDevice() {
    }

    public static void setUp(Application app) throws Exception {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setBrand("samsung");
        // A Samsung phone has the Knox persona service (no kiosk, no container in focus).
        shadowOf(app).setSystemService("persona", new com.samsung.android.knox.SemPersonaManager());
        // The installer grants what the manifest asks for; the user allowed the runtime ones.
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(requested);
        // The platform defines the groups of those permissions, with the labels and icons of its own resources.
        Resources system = Resources.getSystem();
        for (String[] group : PERMISSION_GROUPS) {
            if (java.util.Arrays.asList(requested).contains("android.permission." + group[0])) {
                PermissionGroupInfo info = new PermissionGroupInfo();
                info.name = "android.permission-group." + group[1];
                info.packageName = "android";
                info.labelRes = system.getIdentifier("permgrouplab_" + group[2], "string", "android");
                info.icon = system.getIdentifier(group[3], "drawable", "android");
                shadowOf(app.getPackageManager()).addPermissionGroupInfo(info);
            }
        }
        // The phone's text classifier service finds the links in text.
        app.getSystemService(android.view.textclassifier.TextClassificationManager.class)
                .setTextClassifier(new com.samsung.android.visionintelligence.standin.TextClassifierStandIn());
        CameraManager cameras = (CameraManager) app.getSystemService(CameraManager.class);
        for (int facing : new int[] {CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT}) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
            shadowOf(cameras).addCamera(facing == CameraCharacteristics.LENS_FACING_BACK ? "0" : "1", characteristics);
        }
        if (System.getProperty("vi.camera.image") == null) {
            Bitmap scene = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scene);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(Color.rgb(250, 200, 0));
            canvas.drawCircle(320, 240, 120, paint);
            File file = File.createTempFile("scene", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                scene.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.setProperty("vi.camera.image", file.getAbsolutePath());
        }
        PackageInfo framework = new PackageInfo();
        framework.packageName = "com.samsung.android.bixbyvision.framework";
        framework.versionName = "3.8.73.1";
        framework.setLongVersionCode(387300001);
        shadowOf(app.getPackageManager()).installPackage(framework);
        VisionFrameworkService service = Robolectric.buildService(VisionFrameworkService.class).create().get();
        Intent intent = new Intent(IBVVisionManager.class.getName()).setPackage(framework.packageName);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(framework.packageName, VisionFrameworkService.class.getName()), service.onBind(intent));
        // The framework's APK resources hold its api_version_code (the stand-in service answers 104 in initService).
        Resources own = app.getResources();
        ShadowPackageManager.resources.put(framework.packageName,
                new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
                    @Override
                    public int getIdentifier(String name, String type, String pkg) {
                        return "api_version_code".equals(name) ? 1 : 0;
                    }

                    @Override
                    public int getInteger(int id) {
                        return 104;
                    }
                });
    }
}
