/*
 * Sends the Smart Switch restore receiver a broadcast and checks that the restored AppIcon value
 * turns the launcher icon's component on or off in the package manager.
 */
package com.samsung.android.visionintelligence.receiver;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.samsung.android.visionintelligence.util.shortcut.ShortcutUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

/** Smart Switch restores whether the app's icon shows on the apps screen. */
@RunWith(RobolectricTestRunner.class)
public class SmartSwitchRestoreReceiverTest {

    /**
     * Builds the extras the receiver reads: an ActivityList naming the entries, here only AppIcon,
     * and an int stored under that same key. The explicit component sends the broadcast straight
     * to the receiver, and idling the main looper lets onReceive finish before the caller reads
     * the component state.
     */
    private static void restore(Application app, int appIcon) {
        Bundle list = new Bundle();
        list.putStringArrayList("ActivityList", new ArrayList<>(Collections.singletonList("AppIcon")));
        list.putInt("AppIcon", appIcon);
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, SmartSwitchRestoreReceiver.class)).putExtras(list));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void restoredIconStateIsApplied() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName icon = new ComponentName(app, ShortcutUtil.mClassName);

        // The value 1 must leave the icon component enabled and 2 must leave it disabled, each
        // checked right after its own restore.
        restore(app, 1);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(icon));
        restore(app, 2);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(icon));
    }
}
