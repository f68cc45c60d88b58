package com.samsung.android.app.sdk.deepsky.suggestion.view;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.Display;
import android.widget.RemoteViews;

import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionData;
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionItem;
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewContracts;
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewSpec;
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SurfaceViewInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/** The suggestion view's surface package updaters, built from a view config as the suggestion view builds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SurfacePackageUpdaterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Three suggestions, of which the config shows at most two, one row per suggestion. */
    private SuggestionViewConfig config() {
        List<SuggestionData> data = new ArrayList<>();
        for (String id : Arrays.asList("a", "b", "c")) {
            data.add(new SuggestionData(id, "title " + id, null, null, null, "from", null, null));
        }
        SuggestionViewSpec spec = new SuggestionViewSpec(null,
                new RemoteViews(context.getPackageName(), android.R.layout.simple_list_item_1),
                android.R.id.text1, null, null, null, null, null, false);
        return new SuggestionViewConfigImpl(new SuggestionItem("item", data, null, 0), spec, 2, true, null,
                Collections.emptyList(), Collections.emptyList(), 120);
    }

    private SurfaceViewInfo info() {
        return new SurfaceViewInfo(0, "surface", new Binder(), Display.DEFAULT_DISPLAY, 400, 300, 120);
    }

    /** The suggestion view service as a bound updater meets it: the messages it receives, copied. */
    private List<Message> bindService() {
        List<Message> received = new ArrayList<>();
        Messenger service = new Messenger(new Handler(Looper.getMainLooper(), msg -> received.add(Message.obtain(msg))));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.samsung.android.smartsuggestions", "SuggestionViewService"), service.getBinder());
        return received;
    }

    @Test
    public void localUpdaterDrawsItsConfig() {
        SurfacePackageUpdaterLocalImpl updater = new SurfacePackageUpdaterLocalImpl(context, config());
        List<int[]> sizes = new ArrayList<>();
        updater.getSurfacePackage(info(), (pkg, w, h) -> {
            sizes.add(new int[] {w, h});
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        // Measured after the first layout: the info's width, and the height of the two rows the config allows.
        assertEquals(1, sizes.size());
        assertEquals(400, sizes.get(0)[0]);
        assertTrue(sizes.get(0)[1] > 0);
        // Released as the suggestion view releases it, so the host's window is not left for the garbage collector.
        updater.onSurfacePackageReleased(info());
    }

    @Test
    public void remoteUpdaterBindsAndRequestsTheSurface() {
        List<Message> received = bindService();
        SurfacePackageUpdaterRemoteImpl updater = new SurfacePackageUpdaterRemoteImpl(context, config());
        updater.getSurfacePackage(info(), (pkg, w, h) -> Unit.INSTANCE);
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        assertEquals(10, received.get(0).what);
        assertNotNull(received.get(0).replyTo);
    }

    @Test
    public void remoteUpdaterSendsItsConfigOnRelayout() {
        List<Message> received = bindService();
        SurfacePackageUpdaterRemoteImpl updater = new SurfacePackageUpdaterRemoteImpl(context, config());
        // Queued until the service is known, then sent before the surface request.
        updater.relayout(info());
        updater.getSurfacePackage(info(), (pkg, w, h) -> Unit.INSTANCE);
        ShadowLooper.idleMainLooper();
        assertEquals(2, received.size());
        assertEquals(12, received.get(0).what);
        assertEquals("item", received.get(0).getData().getString(SuggestionViewContracts.KEY_SUGGESTION_ID));
        assertEquals(2, received.get(0).getData().getInt(SuggestionViewContracts.KEY_SUGGESTION_COUNT));
    }
}
