/*
 * Keeps the per-feature switch states for a settings screen and decides whether every feature the
 * current launch mode supports is switched off. When that is so and the caller asks for it,
 * message 103 is posted to the handler. setChecked updates the flags from preference keys.
 * isAllDisabled pairs each flag with VisionModeChecks.isModeSupported for that feature's code
 * under launchMode. The static setDiscoverMode and the instance method setEnableSetting write
 * booleans straight into the shared preferences file.
 */
package app.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.activity.StringLogHelpers;

import app.precondition.VisionUtils;
import app.vision.feature.VisionFeatureConfig;

import com.bumptech.glide.VisionModeChecks;
import com.samsung.android.visionintelligence.main.setting.view.SettingsActivity;

public final class SettingsPreferences {
    public boolean discover;
    public boolean translate;
    public boolean extractText;
    public boolean sceneDescriber;
    public boolean objectIdentifier;
    public boolean textReader;
    public boolean colorDetector;
    /**
     * Read only in the color detector check, where it stands in for that feature's support check.
     */
    public boolean quickReader;

    public Context context;
    /**
     * Must be non-null whenever isAllDisabled(true) finds every feature off, because the message
     * is sent through it.
     */
    public Handler handler;
    /**
     * Passed as the second argument to every support check, so it must be set before
     * isFeatureEnabled or isAllDisabled is used.
     */
    public int launchMode;
    public static int count;
    public SettingsActivity.SettingsFragment listener;

    /**
     * Enabling writes the discover flag only when VisionModeChecks.isDiscoverModeSupported(9013, 99) holds, and the image flag only
     * when getImageSearchCp() is non-null. Disabling clears both through VisionUtils instead of
     * writing here.
     */
    public static void setDiscoverMode(Context context, boolean enabled) {
        StringLogHelpers.logDebugFlag("setDiscoverMode: ", "a", enabled);
        if (enabled) {
            VisionFeatureConfig visionFeatureConfig = VisionFeatureConfig.INSTANCE;
            if (VisionModeChecks.isDiscoverModeSupported(9013, 99)) {
                Log.d("visionSettingPreference", "setDiscoverSetting true");
                context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit().putBoolean("switch_preference_discover", true).apply();
            }
            if (visionFeatureConfig.getImageSearchCp() != null) {
                Log.d("visionSettingPreference", "setSearchSetting true");
                context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit().putBoolean("switch_preference_image", true).apply();
                return;
            }
            return;
        }
        VisionUtils.setDiscoverEnabled(context, false);
        VisionUtils.setSearchEnabled(context, false);
    }

    /**
     * The result depends on launchMode as well as on the feature code.
     */
    public final boolean isFeatureEnabled(int searchMode) {
        return VisionModeChecks.isModeSupported(searchMode, launchMode);
    }

    public final boolean isAllDisabled(boolean notifyHandler) {
        Log.d("a", "checkAllisDisabled: mLaunchMode=" + this.launchMode);
        StringBuilder sb = new StringBuilder("discover:");
        sb.append(this.discover);
        sb.append(" translate:");
        sb.append(this.translate);
        sb.append(" extractText:");
        sb.append(this.extractText);
        sb.append(" sceneDescriber:");
        sb.append(this.sceneDescriber);
        sb.append(" objectIdentifier:");
        sb.append(this.objectIdentifier);
        sb.append(" textReader:");
        sb.append(this.textReader);
        sb.append(" colorDetector:");
        sb.append(this.colorDetector);
        Log.d("a", sb.toString());
        // Only the discover check assigns both ways. Each later check can only clear the flag, so
        // the result is true only when no feature is both supported and checked. For example,
        // translate is true and code 65 is supported: the check at 178 sets the result to false.
        boolean allDisabled = true;
        if (!isFeatureEnabled(9013) || !this.discover) {
            allDisabled = true;
        } else {
            allDisabled = false;
        }
        if (isFeatureEnabled(65) && this.translate) {
            allDisabled = false;
        }
        if (isFeatureEnabled(4) && this.extractText) {
            allDisabled = false;
        }
        if (isFeatureEnabled(9016) && this.sceneDescriber) {
            allDisabled = false;
        }
        if (isFeatureEnabled(9017) && this.objectIdentifier) {
            allDisabled = false;
        }
        if (isFeatureEnabled(9020) && this.textReader) {
            allDisabled = false;
        }
        // The color detector counts when code 9019 is supported or quickReader is true. So
        // quickReader and colorDetector both true give false even when 9019 is unsupported.
        if ((isFeatureEnabled(9019) || this.quickReader) && this.colorDetector) {
            allDisabled = false;
        }
        // The notification goes out only when everything is off and the caller passed true.
        // Otherwise the handler is not touched.
        if (allDisabled && notifyHandler) {
            Message message = new Message();
            message.what = 103;
            this.handler.sendMessage(message);
        }
        StringLogHelpers.logDebugFlag("isNotChecked:", "a", allDisabled);
        return allDisabled;
    }

    /**
     * Keys that match none of the branches, null included, leave every flag unchanged. equals is
     * called on the literal, so a null key does not throw.
     */
    public final void setChecked(String key, boolean checked) {
        Log.d("a", "setChecked:" + key + ", " + checked);
        if ("switch_preference_discover".equals(key)) {
            this.discover = checked;
        } else if ("switch_preference_text".equals(key)) {
            this.translate = checked;
        } else if ("switch_preference_extract_text".equals(key)) {
            this.extractText = checked;
        } else if ("switch_preference_scene_describer".equals(key)) {
            this.sceneDescriber = checked;
        } else if ("switch_preference_quick_reader".equals(key)) {
            this.objectIdentifier = checked;
        } else if ("switch_preference_text_reader".equals(key)) {
            this.textReader = checked;
        } else if ("switch_preference_color_detector".equals(key)) {
            this.colorDetector = checked;
        }
    }

    /**
     * Only ever writes true under the given key. apply() commits the edit asynchronously, and
     * context must be set beforehand.
     */
    public final void setEnableSetting(String key) {
        Log.d("visionSettingPreference", "setEnableSettingWithKey " + key + ",true");
        Context context = this.context;
        context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
    }
}
