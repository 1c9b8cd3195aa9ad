/*
 * Robolectric tests of the home feed and its comment screen against the test server, whose answers
 * come from answer(). Each test drives the real MainActivity or CommentActivity and takes the
 * request it expects. It then checks the request's form fields and idles until the views show the
 * answer. lists is volatile so that a change made by the test thread is seen by whichever thread
 * calls answer().
 */
package com.example.interestingwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.interestingwords.activity.CommentActivity;
import com.example.interestingwords.adapter.MainAdapter;
import com.example.interestingwords.bao.SPUtils;
import com.example.interestingwords.bean.ArticleBean;
import com.example.interestingwords.fragment.MainFragment;
import com.example.interestingwords.fragment.MineFragment;
import com.example.interestingwords.fragment.PushFragment;
import com.example.interestingwords.utiles.DeviceUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeTabTest extends ServerTestBase {
    private static final String LISTS = "http://api.words-server.example/article/lists";
    /**
     * Three posts, one per style: ids 3, 2 and 1 with styles 1, 2 and 3, in that order on screen.
     */
    private volatile String lists = page(post(3, 1, "one", 1, 5), post(2, 2, "two", 0, 0), post(1, 3, "three", 0, 2));

    @Override
    protected String answer(String requestLine) {
        // Only a request line that names /lists gets the feed; likes, collects and comments get
        // the empty page.
        return requestLine.contains("/lists") ? lists : EMPTY_PAGE;
    }

    /** Starts the app and waits for the feed; MainActivity asks for the first page twice. */
    private RecyclerView startFeed() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first request's form: device_no must equal the id DeviceUtils gives, mode the app
        // version 1.0, page 0 and page_num 10.
        Map<String, String> form = form(take(LISTS));
        assertEquals(DeviceUtils.getUniqueId(activity), form.get("device_no"));
        assertEquals("1.0", form.get("mode"));
        assertEquals("0", form.get("page"));
        assertEquals("10", form.get("page_num"));
        take(LISTS);
        RecyclerView feed = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> feed.getChildCount() == 3);
        return feed;
    }

    @Test
    public void eachTabPutsItsFragmentIntoTheFrame() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof MainFragment);
        activity.findViewById(R.id.push).performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof PushFragment);
        activity.findViewById(R.id.mine).performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof MineFragment);
    }

    @Test
    public void feedShowsEachStyleAndPullingDownLoadsTheNextPage() throws Exception {
        RecyclerView feed = startFeed();
        // Each row uses the view ids of its own style: the first post, style 1, fills content_1
        // and come_from_1.
        assertEquals("one", text(feed.getChildAt(0), R.id.content_1));
        assertEquals("t3", text(feed.getChildAt(0), R.id.come_from_1));
        assertEquals("two", text(feed.getChildAt(1), R.id.content_2));
        assertEquals("three", text(feed.getChildAt(2), R.id.content_3));

        lists = page(post(4, 2, "four", 0, 0));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) feed.getParent();
        // One pull asks for page 1, because the field went from 0 to 1 before the request. The
        // one-post answer replaces the three rows rather than adding to them.
        pull(swipe);
        assertEquals("1", form(take(LISTS)).get("page"));
        idleUntil(() -> feed.getChildCount() == 1);
        assertEquals("four", text(feed.getChildAt(0), R.id.content_2));

        lists = EMPTY_PAGE;
        // The second pull asks for page 2 and gets an empty page: a toast, the old row kept, and
        // the spinner off.
        pull(swipe);
        assertEquals("2", form(take(LISTS)).get("page"));
        idleUntil(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, feed.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());

        ((MainAdapter) feed.getAdapter()).setData(null);
        // After setData(null) the adapter shows no rows.
        idleUntil(() -> feed.getChildCount() == 0);
    }

    @Test
    public void feedThatFailsOrLacksItsListSaysSoAndStopsTheSpinner() throws Exception {
        // With failure set the server's answers fail, so the first-page requests end in the
        // load-failed toast.
        failure = SERVER_ERROR;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both first-page requests are consumed here, as in startFeed.
        take(LISTS);
        take(LISTS);
        idleUntil(() -> "加载失败！".equals(ShadowToast.getTextOfLatestToast()));
        failure = null;
        // An answer with only msg parses to null data, which the fragment shows as no more data,
        // not as a failure.
        lists = "{\"msg\":\"error\"}";
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        // The spinner is turned on by hand so that the check below proves show() turned it off.
        swipe.setRefreshing(true);
        pull(swipe);
        take(LISTS);
        idleUntil(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void likeAndCollectFlipAtOnceAndTellTheServer() throws Exception {
        RecyclerView feed = startFeed();
        // The first post's like icon starts as dianzan2. One tap changes the count and the icon
        // before any answer arrives, and the like request must carry the post's id, 3.
        ImageView love = feed.getChildAt(0).findViewById(R.id.comment_love_1);
        assertTrue(shows(love, R.mipmap.dianzan2));
        love.performClick();
        assertEquals("4", text(feed.getChildAt(0), R.id.love_count_1));
        assertTrue(shows(love, R.mipmap.dianzan1));
        Map<String, String> form = form(take("http://www.app-host.example/article/create_like"));
        assertEquals("3", form.get("aid"));
        assertEquals(DeviceUtils.getUniqueId(feed.getContext()), form.get("device_no"));

        // On the third post a tap shows 1 and save2, and a second tap shows 0 and save1 again.
        ImageView save = feed.getChildAt(2).findViewById(R.id.comment_save_3);
        assertTrue(shows(save, R.mipmap.save1));
        save.performClick();
        assertEquals("1", text(feed.getChildAt(2), R.id.save_count_3));
        assertTrue(shows(save, R.mipmap.save2));
        // The collect request carries aid 1, the third post's id.
        assertEquals("1", form(take("http://www.app-host.example/article/create_collect")).get("aid"));
        save.performClick();
        assertEquals("0", text(feed.getChildAt(2), R.id.save_count_3));
        assertTrue(shows(save, R.mipmap.save1));
    }

    @Test
    public void commentIconOpensThatPostsComments() throws Exception {
        RecyclerView feed = startFeed();
        // The comment icon of the second row starts CommentActivity, and that same intent is then
        // used to build the screen.
        feed.getChildAt(1).findViewById(R.id.comment_hit_2).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // The one comment row is bound from the post carried in the intent, since the server
        // answers this screen with an empty page.
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("c2", text(list.getChildAt(0), R.id.nick_name));
        assertEquals("hi2", text(list.getChildAt(0), R.id.content));
        assertEquals("2026-12-02", text(list.getChildAt(0), R.id.time));
    }

    @Test
    public void commentIsSentAndShownOnlyWithTextAndANickname() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        // The post is made by parsing the helper's JSON with Gson, the same way the feed gets its
        // posts, and is handed straight to CommentActivity.startActivity.
        CommentActivity.startActivity(from, new Gson().fromJson(post(7, 1, "seven", 0, 0), ArticleBean.DataBean.ListBean.class));
        Intent intent = shadowOf(from).getNextStartedActivity();
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        EditText edit = activity.findViewById(R.id.comment_edit);

        click(activity.findViewById(R.id.comment_push));
        // Empty text is refused first, before the nickname is checked.
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());

        edit.setText("nice");
        click(activity.findViewById(R.id.comment_push));
        assertEquals("请前往个人中心填写昵称！", ShadowToast.getTextOfLatestToast());
        // Without a nickname the list keeps its one row.
        assertEquals(1, list.getAdapter().getItemCount());

        // Saving nick_key the way the mine tab does lets the next send go through.
        SPUtils.put(activity, "nick_key", "me");
        click(activity.findViewById(R.id.comment_push));
        Map<String, String> form = form(take("http://api.words-server.example/article/aos_comment"));
        assertEquals("7", form.get("aid"));
        assertEquals("nice", form.get("comment"));
        assertEquals("me", form.get("nickname"));
        assertEquals(DeviceUtils.getUniqueId(activity), form.get("device_no"));
        // The sent comment is added as a second row and the box is emptied.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("nice", text(list.getChildAt(1), R.id.content));
        assertEquals("", edit.getText().toString());

        // A failing send shows the comment-failed toast and adds no row, so the count stays 2.
        failure = SERVER_ERROR;
        edit.setText("lost");
        click(activity.findViewById(R.id.comment_push));
        take("http://api.words-server.example/article/aos_comment");
        idleUntil(() -> "评论失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
