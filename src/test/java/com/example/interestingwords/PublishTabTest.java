/*
 * Robolectric tests of publishing a post: the samples under the push tab, the editor's form post,
 * its checks on empty input, and a full round trip through StandInServer. They run on
 * ServerTestBase, whose MockWebServer records each request and answers every one with an empty
 * page. Setting `failure` makes it answer with an error instead. `take` pulls the next recorded
 * request and `form` decodes its fields. `click` and `idleUntil` run the main looper, so queued UI
 * work happens before each check.
 */
package com.example.interestingwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.interestingwords.activity.EditContentActivity;
import com.example.interestingwords.activity.ListActivity;
import com.example.interestingwords.bao.SPUtils;
import com.example.interestingwords.utiles.DeviceUtils;
import com.sun.net.httpserver.HttpServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

public class PublishTabTest extends ServerTestBase {

    /**
     * Builds the editor with `intent_push_type` set to the given style. `setup()` runs the
     * activity up to resumed, so its views are ready when this returns.
     */
    private static EditContentActivity editor(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditContentActivity.class).putExtra("intent_push_type", type);
        return Robolectric.buildActivity(EditContentActivity.class, intent).setup().get();
    }

    /**
     * Fills the content and source fields, then presses finish. The field text stays set, so a
     * later bare click on finish sends the same values again.
     */
    private static void write(EditContentActivity activity, String content, String source) {
        ((EditText) activity.findViewById(R.id.edit_content)).setText(content);
        ((EditText) activity.findViewById(R.id.coming_edit)).setText(source);
        click(activity.findViewById(R.id.finish));
    }

    @Test
    public void eachStyleHasASampleThatOpensTheEditorInIt() throws Exception {
        // Opening the push tab fills the recycler view with one sample row for each style.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.push));
        RecyclerView samples = activity.findViewById(R.id.recyclerView);
        // Waits for three laid-out children as well as three adapter items. The tall screen in
        // ServerTestBase gives room for all three rows.
        idleUntil(() -> samples.getChildCount() == 3 && samples.getAdapter().getItemCount() == 3);
        assertNotNull(samples.getChildAt(0).findViewById(R.id.content_1));
        assertNotNull(samples.getChildAt(1).findViewById(R.id.content_2));
        assertNotNull(samples.getChildAt(2).findViewById(R.id.content_3));
        assertEquals("《论语》", text(samples.getChildAt(1), R.id.come_from_2));
        // Robolectric only records the started intent, so the test reads its class and extras
        // rather than a running editor.
        samples.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("intent_push_type", 0));
    }

    @Test
    public void finishSendsThePostInItsStyleAndCloses() throws Exception {
        // The nickname is stored before the editor is built; the next two assertions show that it
        // appears in a disabled field.
        SPUtils.put(RuntimeEnvironment.getApplication(), "nick_key", "me");
        EditContentActivity activity = editor(3);
        assertEquals("me", text(activity.findViewById(android.R.id.content), R.id.author_name));
        assertFalse(activity.findViewById(R.id.author_name).isEnabled());
        assertEquals(new SimpleDateFormat("yy-MM-dd").format(new Date()), text(activity.findViewById(android.R.id.content), R.id.edit_time));
        // From here the dispatcher answers every request with a 500, but MockWebServer still
        // records each request for `take`.
        failure = SERVER_ERROR;
        write(activity, "hello", "book");
        // Taking the failed request leaves the queue holding only the retry sent by the next
        // click.
        take("http://api.words-server.example/article/aos_create");
        idleUntil(() -> "发布失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // With `failure` cleared, the dispatcher answers with EMPTY_PAGE, which counts as a
        // success.
        failure = null;
        click(activity.findViewById(R.id.finish));
        // `form` splits the URL-encoded body on `&` and `=`; a field sent with no value maps to
        // "".
        Map<String, String> form = form(take("http://api.words-server.example/article/aos_create"));
        assertEquals(DeviceUtils.getUniqueId(activity), form.get("device_no"));
        assertEquals("1.0", form.get("mode"));
        assertEquals("hello", form.get("contents"));
        assertEquals("me", form.get("nickname"));
        assertEquals("3", form.get("style"));
        assertEquals("book", form.get("type"));
        assertEquals("", form.get("title"));
        // The editor closes only after a successful answer; after the failure it stayed open.
        idleUntil(activity::isFinishing);
    }

    @Test
    public void missingNicknameOrFieldGivesItsToastAndSendsNothing() throws Exception {
        // No nickname is stored in this test, so the editor shows its toast as soon as it opens.
        EditContentActivity activity = editor(1);
        assertEquals("请先前往个人中心编辑昵称", ShadowToast.getTextOfLatestToast());
        write(activity, "hello", "book");
        assertEquals("请前往个人中心填写昵称！", ShadowToast.getTextOfLatestToast());
        // The nickname is set first so that the later checks reach the content and source checks.
        // They fire in the order tested: empty content, then empty source.
        SPUtils.put(activity, "nick_key", "me");
        write(activity, "", "book");
        assertEquals("趣言内容不能为空", ShadowToast.getTextOfLatestToast());
        write(activity, "hello", "");
        assertEquals("来源不能为空！", ShadowToast.getTextOfLatestToast());
        // A 300 ms wait that yields no request shows that none of the failed presses reached the
        // server.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        assertFalse(activity.isFinishing());
        click(activity.findViewById(R.id.back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void publishedPostIsInTheFeedAndInMyPosts() throws Exception {
        HttpServer standIn = StandInServer.start(0);
        System.setProperty("http.proxyPort", "" + standIn.getAddress().getPort());
        try {
            SPUtils.put(RuntimeEnvironment.getApplication(), "nick_key", "me");
            write(editor(2), "published words", "book");
            Request feedRequest = new Request.Builder().url("http://api.words-server.example/article/lists").post(new FormBody.Builder().build()).build();
            for (int i = 0; i < 100 && !new OkHttpClient().newCall(feedRequest).execute().body().string().contains("published"); i++) {
                Thread.sleep(20);
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView feed = main.findViewById(R.id.recyclerView);
            idleUntil(() -> feed.getChildCount() == 1);
            assertEquals("published words", text(feed.getChildAt(0), R.id.content_2));

            // The list with key 4 is expected to show the one stored post, with the nickname it
            // was sent under.
            Intent intent = new Intent(main, ListActivity.class).putExtra("intent_list_key", 4);
            ActivityController<ListActivity> mine = Robolectric.buildActivity(ListActivity.class, intent).setup();
            RecyclerView list = mine.get().findViewById(R.id.recyclerView);
            idleUntil(() -> list.getChildCount() == 1);
            assertEquals("me", text(list.getChildAt(0), R.id.name_2));
            mine.destroy();
        } finally {
            standIn.stop(0);
        }
    }
}
