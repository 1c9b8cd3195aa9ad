/*
 * Builds the home list and asks the server for a page over OkHttp. On the main thread it parses
 * the answer with Gson and hands it to MainAdapter. The page field is shared by the first load and
 * every pull: the first request sends 0, and each pull raises the field before asking, so pulls
 * ask 1, 2 and so on. A failure, an empty list and a full page each end with the spinner stopped.
 */
package com.example.interestingwords.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.interestingwords.R;
import com.example.interestingwords.adapter.MainAdapter;
import com.example.interestingwords.bao.ToastUtil;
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

/**
 * The home tab: everyone's posts, a page at a time; pulling down asks the next page.
 */
public class MainFragment extends Fragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private MainAdapter adapter;
    /**
     * Page number of the last request. It is raised even when that request fails, so the next pull
     * asks for the page after it.
     */
    private int page = 0;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        adapter = new MainAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // ++page raises the field first, so the first pull sends page 1; the parameter of initData
        // shadows the field.
        swipeRefreshLayout.setOnRefreshListener(() -> initData(++page));
        initData(page);
        return view;
    }

    private void initData(int page) {
        Context context = getContext();
        String mode = "";
        try {
            // The app's versionName goes out as mode; the tests see 1.0. If the package lookup
            // fails, mode stays empty and the request is still sent.
            mode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Form fields: the device id, the version, the page as text, and a fixed page size of 10.
        FormBody body = new FormBody.Builder()
                .add("device_no", DeviceUtils.getUniqueId(context))
                .add("mode", mode)
                .add("page", "" + page)
                .add("page_num", "10")
                .build();
        Request request = new Request.Builder()
                .url("http://api.words-server.example/article/lists")
                .post(body)
                .build();
        // The answer is shown through the view's own queue, on the main thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                swipeRefreshLayout.post(() -> {
                    ToastUtil.showToast(swipeRefreshLayout.getContext(), "加载失败！");
                    swipeRefreshLayout.setRefreshing(false);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx answer is closed and routed to onFailure, so it shows the same toast
                // and stops the spinner.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The body is read here on OkHttp's callback thread, not on the main thread; only
                // the finished string is posted.
                String result = response.body().string();
                swipeRefreshLayout.post(() -> show(result));
            }
        });
    }

    private void show(String result) {
        ArticleBean articleBean = new Gson().fromJson(result, ArticleBean.class);
        // An answer with no data, no list or an empty list keeps the rows already shown. A full
        // page replaces them, as the home tests see three rows become one.
        if (articleBean.getData() != null && articleBean.getData().getList() != null && articleBean.getData().getList().size() > 0) {
            adapter.setData(articleBean);
        } else {
            ToastUtil.showToast(swipeRefreshLayout.getContext(), "没有更多数据了！");
        }
        swipeRefreshLayout.setRefreshing(false);
    }
}
