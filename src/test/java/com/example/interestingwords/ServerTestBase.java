package com.example.interestingwords;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Puts a MockWebServer in the app's server's place, as the JVM's HTTP proxy, so that the app's
 * fixed URLs reach it; each answer comes from {@link #answer}. The screen is tall enough for a
 * page of rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public abstract class ServerTestBase {
    protected static final String EMPTY_PAGE = "{\"msg\":\"ok\",\"data\":{\"list\":[]}}";
    protected static final MockResponse SERVER_ERROR = new MockResponse().setResponseCode(500).setBody("Internal Server Error");
    protected MockWebServer server;
    /** When set, every request gets this answer instead. */
    protected volatile MockResponse failure;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return failure != null ? failure : new MockResponse().setBody(answer(request.getRequestLine()));
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    /** The body answered to a request, by its request line. */
    protected String answer(String requestLine) {
        return EMPTY_PAGE;
    }

    /** The next request that reaches the server; fails if it is not for this URL. */
    protected RecordedRequest take(String url) throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request for " + url, request);
        assertTrue(request.getRequestLine(), request.getRequestLine().startsWith("POST " + url + " "));
        assertTrue(url.contains("//" + request.getHeader("Host") + "/"));
        return request;
    }

    protected static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] parts = pair.split("=", 2);
            form.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return form;
    }

    /** Runs the main looper, in a bounded loop, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static String post(int id, int style, String contents, int isLike, int likeNum) {
        return "{\"id\":" + id + ",\"style\":\"" + style + "\",\"contents\":\"" + contents
                + "\",\"nickname\":\"n" + id + "\",\"type\":\"t" + id + "\",\"created_at\":\"2026-12-01\","
                + "\"is_like\":" + isLike + ",\"like_num\":" + likeNum + ",\"is_collect\":0,\"collect_num\":0,"
                + "\"comment_num\":1,\"comment\":[{\"nickname\":\"c" + id + "\",\"comment\":\"hi" + id
                + "\",\"created_at\":\"2026-12-02\"}]}";
    }

    protected static String page(String... posts) {
        return "{\"msg\":\"ok\",\"data\":{\"list\":[" + String.join(",", posts) + "]}}";
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks, then runs the main looper, which lets ButterKnife's debounced clicks through again. */
    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    /** Whether the image view shows the drawable of this resource. */
    protected static boolean shows(ImageView view, int resId) {
        return view.getDrawable().getConstantState() == view.getContext().getDrawable(resId).getConstantState();
    }

    /** Fires the pull-down listener, which SwipeRefreshLayout has no public way to do. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
