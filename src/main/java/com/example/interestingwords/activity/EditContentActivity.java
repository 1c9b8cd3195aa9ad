/*
 * A form for publishing a new entry with content, source, author and date. init fills in the
 * author from the stored nickname and locks the field, reads the publish style from the intent and
 * shows today's date. The finish button checks the nickname again, checks the three text fields in
 * order and posts the form. A successful HTTP response closes the screen; a network error or an
 * error status shows a toast and leaves it open.
 */
package com.example.interestingwords.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.interestingwords.R;
import com.example.interestingwords.bao.SPUtils;
import com.example.interestingwords.bao.ToastUtil;
import com.example.interestingwords.utiles.DeviceUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EditContentActivity extends BaseActivity {

    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.coming_edit)
    EditText comingEdit;
    @BindView(R.id.author_name)
    EditText authorName;
    @BindView(R.id.edit_time)
    TextView editTime;
    /**
     * Publish style from the "intent_push_type" extra, 1 when the extra is absent. It is sent as
     * the "style" field.
     */
    int type;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_content;
    }

    @Override
    protected void init() {
        super.init();

        boolean contains = SPUtils.contains(this, "nick_key");
        String nick  = (String)SPUtils.get(this, "nick_key", "");
        // The author field is filled and disabled only when a non-empty nickname is stored.
        // Otherwise it stays editable, but finish still refuses to post.
        if (contains&&!TextUtils.isEmpty(nick)){
            authorName.setText(nick);
            authorName.setEnabled(false);
        }else {
            ToastUtil.showToast(this, "请先前往个人中心编辑昵称");
        }

        Intent intent = getIntent();
        if (intent!=null){
            type = intent.getIntExtra("intent_push_type", 1);
            Log.i("TAG",type+"|");
        }

        Calendar calendar= Calendar.getInstance();
        // Date only, with a two-digit year. It is fixed when the screen opens and is not updated
        // later.
        SimpleDateFormat sdf =new SimpleDateFormat("yy-MM-dd");
        String str = sdf.format(calendar.getTime());
        editTime.setText(str);
    }

    @OnClick(R.id.back)
    public void click() {
        onBackPressed();
    }

    @OnClick(R.id.finish)
    public void onViewClicked() {
        // The check in init only shows a toast, so the nickname is checked again here before
        // anything is sent.
        boolean contains = SPUtils.contains(this, "nick_key");
        String nick  = (String)SPUtils.get(this, "nick_key", "");
        if (contains&&!TextUtils.isEmpty(nick)){
            authorName.setText(nick);
            authorName.setFocusable(false);
            String content = editContent.getText().toString();
            // This local type hides the int field. It holds the source text, and pushArticle
            // reaches the field as this.type.
            String type = comingEdit.getText().toString();
            String author = authorName.getText().toString();
            // Checked in order: content, source, author. The first empty field shows its toast and
            // nothing is sent.
            if (TextUtils.isEmpty(content)){
                ToastUtil.showToast(this, "趣言内容不能为空");
            }else if (TextUtils.isEmpty(type)){
                ToastUtil.showToast(this, "来源不能为空！");
            }else if (TextUtils.isEmpty(author)){
                ToastUtil.showToast(this, "作者不能为空！");
            }else {
                pushArticle(content, type, author, editTime.getText().toString());
            }
        }else {
            Toast.makeText(this, "请前往个人中心填写昵称！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The "type" field carries the source text and "style" carries the int from the intent.
     * "title" is always an empty string.
     */
    private void pushArticle(String content, String type, String author, String time) {

        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody build1 = new FormBody.Builder()
                .add("device_no", DeviceUtils.getUniqueId(this))
                .add("mode", getVersionName())
                .add("contents",content)
                .add("nickname",author)
                .add("title","")
                .add("style",this.type+"")
                .add("type",type)
                .build();
        final Request request1 = new Request.Builder()
                .url("http://api.words-server.example/article/aos_create")
                .post(build1)
                .build();
        okHttpClient.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("TAG","加载失败！");
                runOnUiThread(() -> ToastUtil.showToast(EditContentActivity.this, "发布失败！"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is never read, so it is closed at once. A non-2xx status is passed to
                // onFailure, so the user sees the failure toast.
                response.close();
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // finish touches the UI, so it is posted to the main thread from OkHttp's
                // background thread.
                runOnUiThread(() -> finish());
            }
        });
    }

    /**
     * Reads this package's version name from the package manager. pushArticle sends it as "mode".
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
}
