package com.samsung.android.visionintelligence.lens.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;
import com.samsung.android.visionintelligence.viPreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The translate mode's language bar: the language the user picks is shown and kept. */
@RunWith(RobolectricTestRunner.class)
public class TranslateLanguageTest {

    @After
    public void clearDevice() {
        System.clearProperty("ro.csc.sales_code");
        System.clearProperty("ro.csc.countryiso_code");
    }

    @Test
    public void pickedTargetLanguageIsShownAndStored() throws Exception {
        System.setProperty("ro.csc.sales_code", "SMP");   // open-market CSC: text provider Google
        System.setProperty("ro.csc.countryiso_code", "WW");
        java.lang.reflect.Field appContext = com.samsung.android.sdk.bixbyvision.arstyler.CombinedSession.class
                .getDeclaredField("sAppContext");   // a new process: the SDK's sessions hold its application
        appContext.setAccessible(true);
        appContext.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        visionSettingPreference.getInstance().setEnableSetting(app, 65, true);   // the user turned Translate on
        app.getSharedPreferences("visionSetting", 0).edit().putInt("selectMode", 65).apply();   // and left the app in it

        Fragment translate = startFromLauncher().getSupportFragmentManager().findFragmentByTag("arFragment");
        TextView target = translate.getView().findViewById(R.id.live_trans_dst_lang_view);
        assertEquals("English", target.getText().toString());
        target.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView languages = dialog.findViewById(R.id.language_list);
        View arabic = null;
        for (int i = 0; i < languages.getChildCount(); i++) {
            TextView name = languages.getChildAt(i).findViewById(R.id.txt_lang_setting_dlg_item);
            if ("Arabic".contentEquals(name.getText())) {
                arabic = languages.getChildAt(i);
            }
        }
        assertNotNull("Arabic is not listed", arabic);
        arabic.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(dialog.isShowing());
        assertEquals("Arabic", target.getText().toString());
        assertEquals("ar", TxtLangUtil.loadTransLanguage(app).getLangCode());
    }

    /** Starts the launcher activity and each activity it starts in turn, until the camera screen stays up. */
    private static viPreviewActivity startFromLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (int screen = 0; intent != null && screen < 6; screen++) {
            if (intent.getComponent() == null) {
                ResolveInfo found = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
                intent.setClassName(app, found.activityInfo.name);
            }
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            if (activity instanceof viPreviewActivity && !activity.isFinishing()) {
                return (viPreviewActivity) activity;
            }
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("the camera screen did not come up");
    }
}
