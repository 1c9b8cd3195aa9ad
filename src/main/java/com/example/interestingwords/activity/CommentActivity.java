/*
 * Lists the comments of one article and lets the user post a new one. The article comes in through
 * the launching intent as a Serializable extra under "beans". Its comment list is the list the
 * adapter shows and the list that push adds to. push sends the comment to the server
 * asynchronously but adds it to the list at once. The failure callback removes it again on the UI
 * thread.
 */
package com.example.interestingwords.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.interestingwords.R;
import com.example.interestingwords.adapter.CommentAdapter;
import com.example.interestingwords.bao.SPUtils;
import com.example.interestingwords.bao.ToastUtil;
import com.example.interestingwords.bean.ArticleBean;
import com.example.interestingwords.utiles.DeviceUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CommentActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The article's own comment list. push adds to it and the failure callback removes from it, so
     * both change what the adapter shows.
     */
    List<ArticleBean.DataBean.ListBean.CommentBean> comment;
    @BindView(R.id.comment_edit)
    EditText commentEdit;

    private CommentAdapter adapter;
    private LinearLayoutManager manager;
    private ArticleBean.DataBean.ListBean beans;


    /**
     * The bean travels as an intent extra, so it must be Serializable. init reads it back under
     * the same "beans" key.
     */
    public static void startActivity(Context context, ArticleBean.DataBean.ListBean bean){
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("beans", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        if (intent!=null){
            beans = (ArticleBean.DataBean.ListBean) intent.getSerializableExtra("beans");
            comment = beans.getComment();
            Log.i("TAG",""+beans.getComment().size());
        }

        initView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_comment;
    }

    private void initView() {
        manager = new LinearLayoutManager(this);
        adapter = new CommentAdapter(this);
        // The adapter gets the shared list before it is attached to the recycler view.
        adapter.setData(comment);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }


    @OnClick({R.id.back_up, R.id.comment_push})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_up:
                onBackPressed();
                break;
            case R.id.comment_push:
                String s = commentEdit.getText().toString();
                // TextUtils.isEmpty is true only for null or a zero-length string. A comment of
                // spaces alone is still sent.
                if (TextUtils.isEmpty(s)){
                    ToastUtil.showToast(this, "评论内容不能为空！");
                }else {
                    push(s);
                }
                break;
        }
    }

    /**
     * Requires a non-empty nickname stored under "nick_key". Without one it shows a toast and
     * returns, and the list is left as it was. Both sides of the single | are always evaluated,
     * but the result is the same as with ||.
     */
    private void push(String s) {
        boolean contains = SPUtils.contains(this, "nick_key");
        String nick = (String) SPUtils.get(this, "nick_key", "");
        // Made before the request so that the failure callback can capture this object and remove
        // it from the list.
        ArticleBean.DataBean.ListBean.CommentBean bean = new ArticleBean.DataBean.ListBean.CommentBean();
        if (!contains|TextUtils.isEmpty(nick)){
            Toast.makeText(this, "请前往个人中心填写昵称！", Toast.LENGTH_SHORT).show();
            return;
        }else {
            OkHttpClient okHttpClient = new OkHttpClient();
            // The form carries the device id, the article id, the comment text and the nickname.
            FormBody build1 = new FormBody.Builder()
                    .add("device_no", DeviceUtils.getUniqueId(this))
                    .add("aid", "" + beans.getId())
                    .add("comment",s)
                    .add("nickname",nick)
                    .build();
            final Request request1 = new Request.Builder()
                    .url("http://api.words-server.example/article/aos_comment")
                    .post(build1)
                    .build();
            // OkHttp runs these callbacks on a background thread. That is why the list and adapter
            // are only touched inside runOnUiThread.
            okHttpClient.newCall(request1).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("TAG","评论失败！");
                    runOnUiThread(() -> {
                        comment.remove(bean);
                        adapter.setData(comment);
                        ToastUtil.showToast(CommentActivity.this, "评论失败！");
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is never read, so it is closed at once; the status code can still
                    // be read after that. A non-2xx status goes through onFailure, so the entry
                    // added below is removed and the failure toast shows.
                    response.close();
                    if (!response.isSuccessful()) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    Log.i("TAG","评论成功！");
                }
            });

        }

        // Runs right after enqueue, before any reply, so the new comment shows at once. The time
        // uses a two-digit year and a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        bean.setComment(s);
        bean.setNickname(nick);
        bean.setCreated_at(sdf.format(calendar.getTime()));
        comment.add(bean);
        // The input is cleared only after the entry has been added to the list.
        commentEdit.setText("");
        adapter.setData(comment);
        adapter.notifyDataSetChanged();
    }

}
