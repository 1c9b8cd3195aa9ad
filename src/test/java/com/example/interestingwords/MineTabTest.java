/*
 * Robolectric tests of the mine tab and the three ListActivity lists it opens. answer() gives the
 * home feed an empty page and every other path the rows, so only the list screen shows data. rows
 * is volatile so the test thread's changes reach whichever thread calls answer().
 */
package com.example.interestingwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.interestingwords.activity.ListActivity;
import com.example.interestingwords.bao.SPUtils;
import com.example.interestingwords.utiles.DeviceUtils;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MineTabTest extends ServerTestBase {
    private static final String ARTICLE = "http://api.words-server.example/article/";
    private volatile String rows = page(post(5, 1, "mine", 0, 0));

    @Override
    protected String answer(String requestLine) {
        return requestLine.contains("/lists") ? EMPTY_PAGE : rows;
    }

    /**
     * Starts ListActivity directly with comefrom in intent_list_key, skipping the mine tab. It
     * returns the controller so a test can destroy the screen.
     */
    private static ActivityController<ListActivity> list(int comefrom) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtra("intent_list_key", comefrom);
        return Robolectric.buildActivity(ListActivity.class, intent).setup();
    }

    @Test
    public void nicknameIsKeptAndEachEntryOpensItsList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.mine));
        ((EditText) activity.findViewById(R.id.nick_edit)).setText("小明");
        click(activity.findViewById(R.id.nick_save));
        // The tap saves what the box holds under nick_key.
        assertEquals("小明", SPUtils.get(activity, "nick_key", ""));

        int[] entries = {R.id.my_like, R.id.my_collect, R.id.my_push};
        for (int i = 0; i < entries.length; i++) {
            click(activity.findViewById(entries[i]));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
            // Entry i opens the list numbered i + 2: likes 2, collection 3, posts 4.
            assertEquals(i + 2, intent.getIntExtra("intent_list_key", 0));
        }
    }

    @Test
    public void eachListAsksItsOwnPathFromPageZero() throws Exception {
        // Each pair holds a path under article/ and the screen title for comefrom 2, 3 and 4, in
        // that order.
        String[][] cases = {{"my_like", "我的点赞"}, {"mycollect", "我的收藏"}, {"my_data", "我的发布"}};
        for (int i = 0; i < cases.length; i++) {
            ActivityController<ListActivity> controller = list(i + 2);
            Map<String, String> form = form(take(ARTICLE + cases[i][0]));
            assertEquals(DeviceUtils.getUniqueId(controller.get()), form.get("device_no"));
            assertEquals("0", form.get("page"));
            assertEquals("10", form.get("page_num"));
            assertEquals(cases[i][1], text(controller.get().findViewById(android.R.id.content), R.id.title));
            RecyclerView list = controller.get().findViewById(R.id.recyclerView);
            idleUntil(() -> list.getChildCount() == 1);
            assertEquals("mine", text(list.getChildAt(0), R.id.content_1));
            controller.destroy();
        }
    }

    @Test
    public void pullingDownAsksTheNextPageAndAnEmptyPageSaysSo() throws Exception {
        ActivityController<ListActivity> controller = list(3);
        // comefrom 3 is the collection list, so every request in this test goes to mycollect.
        take(ARTICLE + "mycollect");
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() == 1);
        rows = EMPTY_PAGE;
        SwipeRefreshLayout swipe = controller.get().findViewById(R.id.swipeRefreshLayout);
        pull(swipe);
        // The pull asks for page 1, and the empty answer keeps the one row and stops the spinner.
        assertEquals("1", form(take(ARTICLE + "mycollect")).get("page"));
        idleUntil(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());

        failure = SERVER_ERROR;
        // The spinner is switched on by hand so the next check shows that the failure path turned
        // it off.
        swipe.setRefreshing(true);
        pull(swipe);
        take(ARTICLE + "mycollect");
        idleUntil(() -> "加载失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(swipe.isRefreshing());
        failure = null;
        // An answer with only msg has no data, so it is shown as no more data and the row stays.
        rows = "{\"msg\":\"error\"}";
        pull(swipe);
        take(ARTICLE + "mycollect");
        idleUntil(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        // The back button finishes the list screen.
        click(controller.get().findViewById(R.id.back));
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
