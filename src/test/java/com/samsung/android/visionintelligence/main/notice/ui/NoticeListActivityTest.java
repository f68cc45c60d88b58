/*
 * Checks the notice list screen against a local SettingsStubServer, and checks ServerConnection's
 * request body and error status against an echoing JDK HttpServer. The first two tests start the
 * stub server, set how many notices it serves, build NoticeListActivity and poll the main looper
 * until loading has finished, and tearDown stops the stub server. The third test starts its own
 * server on a free loopback port and stops that server itself.
 */
package com.samsung.android.visionintelligence.main.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.connect.ServerConnection;
import com.samsung.android.visionintelligence.stubserver.SettingsStubServer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {
    /**
     * Assigned only by the tests that start a stub server; JUnit makes a new instance for each
     * test, so it stays null in the JSON test.
     */
    private SettingsStubServer server;

    @After
    public void tearDown() {
        // The null check lets tearDown pass in the JSON test, which never starts a stub server.
        if (server != null) {
            server.stop();
        }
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
        // Loading finishes off the main thread, so each pass sleeps 50 ms, runs pending
        // main-looper work and lays the list out, because rows become children only at layout; 100
        // passes cap the wait at about 5 seconds before the count check.
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 2000);
        }
        assertEquals(3, rows.getChildCount());
        TextView secondTitle = rows.getChildAt(1).findViewById(R.id.main_title);
        String title = secondTitle.getText().toString();
        // Row index 1 holds the second notice, whose title the stub server builds in this form.
        assertEquals("bixbyvision notice 2 (en_US)", title);

        // Robolectric records the started intent instead of launching it, so the article screen is
        // built from that intent.
        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        NoticeArticleActivity article = Robolectric.buildActivity(NoticeArticleActivity.class, opened).setup().get();
        assertEquals(title, ((TextView) article.findViewById(R.id.notice_title_view)).getText().toString());
        // The expected date is worked out at run time as two days before today, so the assertion
        // holds on any day.
        assertEquals("Notice 2 for bixbyvision, valid from " + java.time.LocalDate.now().minusDays(2) + ".",
                ((TextView) article.findViewById(R.id.notice_content_view)).getText().toString());
    }

    /** With no notices, once loading ends only the error view shows, not the empty list. */
    @Test
    public void anEmptyListShowsTheErrorViewInsteadOfTheList() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        server = SettingsStubServer.start();
        server.setNoticeCount(0);
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class)).setup().get();
        // Polls the same way until the progress bar stops being visible, for at most 100 passes of
        // 50 ms.
        for (int i = 0; i < 100 && list.loadingProgressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, list.loadingProgressBar.getVisibility());
        assertEquals(View.VISIBLE, list.errorView.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());
    }

    /** The notice request's JSON goes out alone, and an error status without a body comes back as a response. */
    @Test
    public void jsonRequestGoesOutAloneAndABodilessErrorIsAnswered() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the default; the server
        // listens on loopback only.
        HttpServer echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        echo.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            boolean fail = exchange.getRequestURI().getPath().equals("/fail");
            // A response length of -1 sends headers with no body, so /fail answers 500 with
            // nothing after it; any other path gets 200 and the request body echoed back byte for
            // byte.
            exchange.sendResponseHeaders(fail ? 500 : 200, fail ? -1 : body.length);
            exchange.getResponseBody().write(fail ? new byte[0] : body);
            exchange.close();
        });
        echo.start();
        String base = "http://127.0.0.1:" + echo.getAddress().getPort();
        JSONObject json = new JSONObject().put("module", "bixbyvision");
        ServerConnection.RequestConfig request = new ServerConnection.RequestConfig.RequestConfigBuilder()
                .addJsonBody(ServerConnection.FormDataName.JSON, json).build();
        try {
            // Because the echo returns exactly what was sent, the request body must be the JSON
            // text plus one newline and nothing else.
            assertEquals(json + "\n", ServerConnection.send(ServerConnection.Method.POST, base + "/echo", null, request).body);
            // The bodiless 500 still comes back as a response that carries its status code.
            assertEquals(500, ServerConnection.send(ServerConnection.Method.POST, base + "/fail", null, request).statusCode);
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running; delay 0
            // stops it at once.
            echo.stop(0);
        }
    }
}
