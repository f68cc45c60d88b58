package com.samsung.android.visionintelligence;

import android.app.Application;

import com.samsung.android.sdk.bixbyvision.arstyler.CombinedSession;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The camera screen's start as the tests of other packages need it; PreviewScreenTest holds the launch itself. */
public final class PreviewLaunch {
    private PreviewLaunch() {
    }

    /**
     * A phone sold with the open-market CSC (sales code SMP, country WW) on which the app starts in a new process:
     * the vision SDK's sessions hold the process's application.
     */
    public static Application newProcessOnOpenMarketPhone() throws Exception {
        SalesCode.set("SMP", "WW");
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        return app;
    }

    /**
     * The app's process is new: the vision SDK's sessions hold its application, and its one camera session and
     * service binding are the process's (none yet); no card is up.
     */
    public static void newProcess() throws Exception {
        for (String name : new String[] {"sAppContext", "sVisionSession", "sServingID", "sCreatorID", "sWantedState"}) {
            Field field = CombinedSession.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == int.class ? (Object) (name.endsWith("ID") ? -1 : 0) : null);
        }
        Field adapter = Class.forName("com.samsung.android.sdk.bixbyvision.vision.SbvServiceAdapter").getDeclaredField("sAdapter");
        adapter.setAccessible(true);
        adapter.set(null, null);
        app.layout.BottomSheetHelper.instance = null;
    }

    /** The phone's CSC values cleared for the next test. */
    public static void clearOpenMarketPhone() {
        SalesCode.clear();
    }

    /** Each test on the open-market phone in a new process, its CSC values cleared after it. */
    public static TestRule newProcessOnOpenMarketPhoneEachTest() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                newProcessOnOpenMarketPhone();
            }

            @Override
            protected void after() {
                clearOpenMarketPhone();
            }
        };
    }

    /** Starts the launcher activity and each activity it starts in turn, until the camera screen stays up. */
    public static viPreviewActivity startFromLauncher() {
        return PreviewScreenTest.startFromLauncher();
    }

    /** The names of the modes that the camera screen's mode selector offers, left to right. */
    public static java.util.List<String> modeNames(viPreviewActivity preview) {
        return PreviewScreenTest.modeNames(preview.getModeSelectorView());
    }
}
