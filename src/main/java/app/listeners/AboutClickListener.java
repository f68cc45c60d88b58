/*
 * Dispatches each About-page click to one action, chosen by the type fixed when the listener is
 * built. It works directly on the activity's public fields and methods: it opens other screens,
 * counts the title taps down, opens the store deep link, or runs the version check again. Each
 * click acts at once and keeps no state of its own beyond the activity's tap counter.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.main.notice.ui.NoticeListActivity;
import com.samsung.android.visionintelligence.main.setting.view.AboutVisionActivity;
import com.samsung.android.visionintelligence.main.setting.view.DeveloperModeActivity;
import com.samsung.android.visionintelligence.main.setting.view.SettingsOpensourceActivity;
import com.samsung.android.visionintelligence.main.update.AppVersionRepositoryImpl;
import com.samsung.android.visionintelligence.main.update.Config;
import com.samsung.android.visionintelligence.main.update.repository.AppVersionRepository;
import com.samsung.android.visionintelligence.main.update.util.stub.StubHelper;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * Clicks on the About page, by type: 0 open source licences, 1 the title (tapped mRetryCount
 * times it shows the developer mode entry), 2 developer mode, 3 update in Galaxy Apps, 4 retry the
 * update check, 5 the service change notices.
 */
public final class AboutClickListener implements View.OnClickListener {
    private static final String TAG = "AboutVisionActivity";
    public final AboutVisionActivity activity;
    public final int type;

    public AboutClickListener(AboutVisionActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        AboutVisionActivity about = this.activity;
        switch (type) {
            case 0:
                SAUtil.sendSAEventLog("7202");
                about.startActivity(new Intent(about, SettingsOpensourceActivity.class));
                break;
            case 1:
                // The counter is lowered on every tap, even past zero, so the entry stays shown
                // once reached. Starting from 3, the third tap gives 0 and shows it. If
                // mDeveloperMode is null the tap still counts, and nothing is shown.
                about.mRetryCount--;
                if (about.mRetryCount <= 0 && about.mDeveloperMode != null) {
                    about.mDeveloperMode.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                about.startActivity(new Intent(about, DeveloperModeActivity.class));
                break;
            case 3: {
                SAUtil.sendSAEventLog("7201");
                // The cached answers of the check just made name the versions Galaxy Apps offers.
                AppVersionRepository repository = AppVersionRepositoryImpl.getInstance(about);
                // The cached latest versions are looked up in the order of Config.PACKAGE_LIST,
                // and the helper turns that list into the strings the deep link takes.
                ArrayList<String> appStrings = StubHelper.getAppStringForGalaxyAppsDeepLink(
                        Config.PACKAGE_LIST.stream().map(repository::getCachedLatestAppVersion).collect(Collectors.toList()));
                // Any failure to open the store is caught, logged and reported to the user as a
                // long toast, so the click never crashes the page.
                try {
                    StubHelper.openGalaxyAppsDeepLink(about, appStrings);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to open galaxy apps", e);
                    Toast.makeText(about, R.string.toast_galaxy_apps_launch_failed, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 4:
                about.checkVersion();
                break;
            case 5:
                about.startActivity(new Intent(about, NoticeListActivity.class));
                break;
            // An unknown type only logs a warning and does nothing else.
            default:
                Log.w(TAG, "Unknown click type " + type);
                break;
        }
    }
}
