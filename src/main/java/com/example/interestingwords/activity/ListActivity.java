/*
 * Shows one of three personal article lists, chosen by an int extra: 2 for liked, 4 for published
 * and 3 for collected. Any other non-zero value shows an empty list, and 0 calls finish. Each load
 * posts the device id, version name and page to the matching endpoint. The raw response body is
 * posted as a sticky MyEvent on EventBus, and onListLoaded handles it on the main thread: it
 * parses the body with Gson and passes the result to the adapter. Pulling to refresh raises page
 * and loads again. init registers with EventBus and onDestroy unregisters.
 */
package com.example.interestingwords.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.interestingwords.MyEvent;
import com.example.interestingwords.R;
import com.example.interestingwords.adapter.MainAdapter;
import com.example.interestingwords.bean.ArticleBean;
import com.example.interestingwords.utiles.DeviceUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager manager;
    private MainAdapter adapter;

    /**
     * Starts at 0 and is never reset. Each refresh raises it before loading, so the first pull
     * asks for page 1, then page 2, and so on. Each request sends page_num as 10.
     */
    int page=0;
    /**
     * Which list to show: 2, 3 or 4 select an endpoint; 0 comes from a missing extra.
     */
    private int comefrom;

    @BindView(R.id.title)
    TextView title;

    public static void startActivity(Context context, int comefrom){
        Intent intent = new Intent(context, ListActivity.class);
        intent.putExtra("intent_list_key",comefrom);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list;
    }


    @Override
    protected void init() {
        super.init();
        // Registered before any load starts, so the event from the first response has a
        // subscriber.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent!=null){
            comefrom = intent.getIntExtra("intent_list_key", 0);
            Log.i("TAG",""+comefrom);
            // finish does not stop init. The setup below still runs, but no load branch matches 0.
            if (comefrom==0){
                finish();
            }
        }

        manager = new LinearLayoutManager(this);
        adapter = new MainAdapter(this);
        // An empty ArticleBean gives the adapter data to work with before any response arrives.
        adapter.setData(new ArticleBean());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);


        if (comefrom==2) {
            initData("http://api.words-server.example/article/my_like", page);
            title.setText("我的点赞");
            Log.i("TAG",comefrom+"PERSON_CENTER_LOVE");
        } else if (comefrom==4) {
            initData("http://api.words-server.example/article/my_data", page);
            title.setText("我的发布");
            Log.i("TAG",comefrom+"PERSONAL_PUBLISH_ARTICLE");
        } else if (comefrom==3) {
            initData("http://api.words-server.example/article/mycollect", page);
            title.setText("我的收藏");
            Log.i("TAG",comefrom+"PERSON_CENTER_SAVE");
        }


        // Refresh is the only thing that moves to another page. An empty result does not step page
        // back, so every later pull keeps moving forward.
        swipeRefreshLayout.setOnRefreshListener(()->{
            page++;
            if (comefrom==2) {
                initData("http://api.words-server.example/article/my_like", page);
                Log.i("TAG",comefrom+"PERSON_CENTER_LOVE");
            } else if (comefrom==4) {
                initData("http://api.words-server.example/article/my_data", page);
                Log.i("TAG",comefrom+"PERSONAL_PUBLISH_ARTICLE");
            } else if (comefrom==3) {
                initData("http://api.words-server.example/article/mycollect", page);
                Log.i("TAG",comefrom+"PERSON_CENTER_SAVE");
            }
        });

    }

    private void initData(String url, int page) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody build1 = new FormBody.Builder()
                .add("device_no", DeviceUtils.getUniqueId(this))
                .add("mode", getVersionName())
                .add("page", "" + page)
                .add("page_num", "10")
                .build();
        final Request request1 = new Request.Builder()
                .url(url)
                .post(build1)
                .build();
        okHttpClient.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    Toast.makeText(ListActivity.this, "加载失败！", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On a non-2xx status the unread body is closed, and onFailure shows the toast and
                // stops the refresh spinner.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // string() reads the whole body and closes it. postSticky delivers the event to
                // current subscribers and also keeps the latest MyEvent cached. onListLoaded is
                // not marked sticky, so it does not receive that cached copy when it registers.
                EventBus.getDefault().postSticky(new MyEvent(response.body().string()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListLoaded(MyEvent myEvent){
        Gson gson = new Gson();
        ArticleBean articleBean = gson.fromJson(myEvent.getResult(), ArticleBean.class);
        // If data is missing, the list is missing, or the list is empty, a "no more data" toast
        // shows instead. The spinner is stopped in both cases.
        if (articleBean.getData() != null && articleBean.getData().getList() != null && articleBean.getData().getList().size()>0){
            setList(articleBean);
            swipeRefreshLayout.setRefreshing(false);
        }else {
            Toast.makeText(this, "没有更多数据了！", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Reads this package's version name from the package manager. initData sends it as "mode".
     */
    public String getVersionName() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;

        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionName;
    }

    /**
     * Passes the whole parsed page to the adapter and redraws the list. The size check repeats the
     * one in onListLoaded.
     */
    private void setList(ArticleBean jsonBean) {
        Log.i("TAG",jsonBean.getMsg()+jsonBean.getData().getList().size());
        if (jsonBean.getData().getList().size()>0){
            adapter.setData(jsonBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
