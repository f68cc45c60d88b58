package com.samsung.android.visionintelligence.main.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.stubserver.SettingsStubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {
    private SettingsStubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The notices the notice server lists are shown, and tapping one opens its article. */
    @Test
    public void listsServerNoticesAndOpensTheTappedOne() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        server = SettingsStubServer.start();
        server.setNoticeCount(3);
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.notice_list_recycler_view);
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 2000);
        }
        assertEquals(3, rows.getChildCount());
        TextView secondTitle = rows.getChildAt(1).findViewById(R.id.main_title);
        String title = secondTitle.getText().toString();
        assertEquals("bixbyvision notice 2 (en_US)", title);

        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        NoticeArticleActivity article = Robolectric.buildActivity(NoticeArticleActivity.class, opened).setup().get();
        assertEquals(title, ((TextView) article.findViewById(R.id.notice_title_view)).getText().toString());
        assertEquals("Notice 2 for bixbyvision, valid from " + java.time.LocalDate.now().minusDays(2) + ".",
                ((TextView) article.findViewById(R.id.notice_content_view)).getText().toString());
    }
}
