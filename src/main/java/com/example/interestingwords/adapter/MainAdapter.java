/*
 * Shows article rows in one of three layouts, chosen by each row's style, and lets the user toggle
 * like and collect on each row. setData fills the list and getItemViewType turns a row's style
 * into a view type. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it and attaches click handlers. A like or collect click posts the row's
 * id with a device id through lovehit or savetomy, then flips the row's flag and count in memory
 * and on screen. Tapping the comment icon opens CommentActivity with that row.
 */
package com.example.interestingwords.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.interestingwords.R;
import com.example.interestingwords.activity.CommentActivity;
import com.example.interestingwords.bean.ArticleBean;
import com.example.interestingwords.utiles.DeviceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Typed on the base RecyclerView.ViewHolder because it holds three holder kinds, which
 * onBindViewHolder tells apart with instanceof.
 */
public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows being shown. Click handlers change these bean objects in place, so a toggled like or
     * collect survives scrolling away and rebinding, until setData replaces the list.
     */
    private List<ArticleBean.DataBean.ListBean> data = new ArrayList<>();
    /**
     * Used to inflate layouts, to get the device id for requests and to start CommentActivity.
     */
    private Context mContext;
    public MainAdapter(Context context){
        this.mContext = context;
    }
    /**
     * Old rows are always dropped and the view refreshed; new rows are added only when the bean,
     * its data and its list are all non-null.
     */
    public void setData(ArticleBean articleBean){
        data.clear();
        if (articleBean!=null && articleBean.getData() != null && articleBean.getData().getList()!=null){
            data.addAll(articleBean.getData().getList());
        }
        notifyDataSetChanged();

    }
    /**
     * The row's style string is parsed as the view type; for example, "2" gives 2 and later the
     * type 2 layout. A null or non-numeric style makes Integer.parseInt throw
     * NumberFormatException while the list is laid out.
     */
    @Override
    public int getItemViewType(int position) {
        return Integer.parseInt(data.get(position).getStyle());
    }

    /**
     * i is the view type from getItemViewType. Types 1 and 2 get their own layout and holder, and
     * every other value, such as 3, 0 or -1, falls through to the type 3 layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        if (i == 1){
            Log.i("TAG","CONTENT_TYPE_1");
            // attachToRoot is false because RecyclerView attaches the item view itself. viewGroup
            // is still passed so the layout's own LayoutParams apply.
            view = LayoutInflater.from(mContext).inflate(R.layout.type1_layout_item,viewGroup,false);
            return new ViewHolderType1(view);
        }else if (i == 2){
            Log.i("TAG","CONTENT_TYPE_2");
            view = LayoutInflater.from(mContext).inflate(R.layout.type2_layout_item,viewGroup,false);
            return new ViewHolderType2(view);
        }
            Log.i("TAG","type3_layout");
            view = LayoutInflater.from(mContext).inflate(R.layout.type3_layout_item,viewGroup,false);
            return new ViewHolderType3(view);

    }

    /**
     * The three branches do the same work on different holders; only type 1 also fills come_from,
     * from getType. Listeners are set again on every bind, replacing those left by the holder's
     * previous row, and each lambda captures the position i of this bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The holder kind picks the branch. It matches this row because RecyclerView only hands
        // over a holder created for getItemViewType of this position.
        if (viewHolder instanceof ViewHolderType1){
            ViewHolderType1 viewHolderOne = (ViewHolderType1) viewHolder;
            viewHolderOne.name.setText(data.get(i).getNickname());
            viewHolderOne.content.setText(data.get(i).getContents());
            // Counts are joined to an empty string because TextView.setText(int) would read a bare
            // int as a string resource id and throw if no such resource exists.
            viewHolderOne.conmment_count.setText(""+data.get(i).getComment_num() );
            viewHolderOne.save_count.setText(""+data.get(i).getCollect_num());
            viewHolderOne.love_count.setText(""+data.get(i).getLike_num());
            viewHolderOne.come_from.setText(data.get(i).getType());
            viewHolderOne.time.setText(data.get(i).getCreated_at());
            // An is_collect of exactly 1 shows the collected icon save2; any other value,
            // including 0 or 2, shows save1.
            if (data.get(i).getIs_collect() == 1){
                viewHolderOne.comment_save_1.setImageResource(R.mipmap.save2);
            }else{
                viewHolderOne.comment_save_1.setImageResource(R.mipmap.save1);
            }

            // The like icon follows the same rule: 1 shows dianzan2, anything else shows dianzan1.
            if(data.get(i).getIs_like() == 1){
                viewHolderOne.conmment_love_1.setImageResource(R.mipmap.dianzan2);
            }else {
                viewHolderOne.conmment_love_1.setImageResource(R.mipmap.dianzan1);
            }
            // Opens the comment screen, handing over this row's bean.
            viewHolderOne.comment_hit_1.setOnClickListener(view -> {
                CommentActivity.startActivity(mContext,data.get(i));
            });

            // Sends the like request first and then toggles locally without waiting. For example,
            // is_like 0 with like_num 7 becomes is_like 1 with like_num 8 and the count shows 8; a
            // second click goes back to 0 and 7.
            viewHolderOne.conmment_love_1.setOnClickListener(view -> {
                // The row's id is sent as the aid form field, for both adding and removing a like.
                lovehit(data.get(i).getId());
                if (data.get(i).getIs_like() == 1){
                    data.get(i).setIs_like(0);
                    data.get(i).setLike_num(data.get(i).getLike_num()-1);
                    viewHolderOne.love_count.setText(""+data.get(i).getLike_num());
                    // The icon and count are set directly on this holder, so the row updates
                    // without a notifyItemChanged call.
                    viewHolderOne.conmment_love_1.setImageResource(R.mipmap.dianzan1);
                }else {
                    data.get(i).setIs_like(1);
                    data.get(i).setLike_num(data.get(i).getLike_num()+1);
                    viewHolderOne.love_count.setText(""+data.get(i).getLike_num());
                    viewHolderOne.conmment_love_1.setImageResource(R.mipmap.dianzan2);
                }
            });
            // The same toggle applies to collect. is_collect 1 becomes 0 and collect_num drops by
            // one; any other value becomes 1 and collect_num rises by one.
            viewHolderOne.comment_save_1.setOnClickListener(view->{
                savetomy(data.get(i).getId());
                if (data.get(i).getIs_collect()==1){
                    data.get(i).setIs_collect(0);
                    data.get(i).setCollect_num(data.get(i).getCollect_num()-1);
                    viewHolderOne.save_count.setText(""+data.get(i).getCollect_num());
                    viewHolderOne.comment_save_1.setImageResource(R.mipmap.save1);
                }else {
                    data.get(i).setIs_collect(1);
                    data.get(i).setCollect_num(data.get(i).getCollect_num()+1);
                    viewHolderOne.save_count.setText(""+data.get(i).getCollect_num());
                    viewHolderOne.comment_save_1.setImageResource(R.mipmap.save2);
                }
            });

        }else if (viewHolder instanceof ViewHolderType2){
            // Type 2 rows get the same fields, icons and handlers as type 1, except that come_from
            // is not set here.
            ViewHolderType2 viewHolderTwo = (ViewHolderType2) viewHolder;
            viewHolderTwo.name.setText(data.get(i).getNickname());
            viewHolderTwo.content.setText(data.get(i).getContents());
            viewHolderTwo.conmment_count.setText(""+data.get(i).getComment_num());
            viewHolderTwo.save_count.setText(""+data.get(i).getCollect_num());
            viewHolderTwo.love_count.setText(""+data.get(i).getLike_num());
            viewHolderTwo.time.setText(data.get(i).getCreated_at());
            if (data.get(i).getIs_collect() == 1){
                viewHolderTwo.comment_save_2.setImageResource(R.mipmap.save2);
            }else{
                viewHolderTwo.comment_save_2.setImageResource(R.mipmap.save1);
            }

            if(data.get(i).getIs_like() == 1){
                viewHolderTwo.conmment_love_2.setImageResource(R.mipmap.dianzan2);
            }else {
                viewHolderTwo.conmment_love_2.setImageResource(R.mipmap.dianzan1);
            }
            // Like type 1, this opens CommentActivity with this row's bean.
            viewHolderTwo.comment_hit_2.setOnClickListener(view -> {
                CommentActivity.startActivity(mContext,data.get(i));
            });

            // Same like toggle as type 1, applied to the type 2 views.
            viewHolderTwo.conmment_love_2.setOnClickListener(view -> {

                lovehit(data.get(i).getId());
                if (data.get(i).getIs_like() == 1){
                    data.get(i).setIs_like(0);
                    data.get(i).setLike_num(data.get(i).getLike_num()-1);
                    viewHolderTwo.love_count.setText(""+data.get(i).getLike_num());
                    viewHolderTwo.conmment_love_2.setImageResource(R.mipmap.dianzan1);
                }else {
                    data.get(i).setIs_like(1);
                    data.get(i).setLike_num(data.get(i).getLike_num()+1);
                    viewHolderTwo.love_count.setText(""+data.get(i).getLike_num());
                    viewHolderTwo.conmment_love_2.setImageResource(R.mipmap.dianzan2);
                }
            });
            // Same collect toggle as type 1, applied to the type 2 views.
            viewHolderTwo.comment_save_2.setOnClickListener(view->{
                savetomy(data.get(i).getId());
                if (data.get(i).getIs_collect()==1){
                    data.get(i).setIs_collect(0);
                    data.get(i).setCollect_num(data.get(i).getCollect_num()-1);
                    viewHolderTwo.save_count.setText(""+data.get(i).getCollect_num());
                    viewHolderTwo.comment_save_2.setImageResource(R.mipmap.save1);
                }else {
                    data.get(i).setIs_collect(1);
                    data.get(i).setCollect_num(data.get(i).getCollect_num()+1);
                    viewHolderTwo.save_count.setText(""+data.get(i).getCollect_num());
                    viewHolderTwo.comment_save_2.setImageResource(R.mipmap.save2);
                }
            });
        }else {
            // This cast holds because onCreateViewHolder only makes the three holder kinds, so a
            // holder that is neither type 1 nor type 2 is type 3.
            ViewHolderType3 viewHolderThree = (ViewHolderType3) viewHolder;
            viewHolderThree.name.setText(data.get(i).getNickname());
            viewHolderThree.content.setText(data.get(i).getContents());
            viewHolderThree.conmment_count.setText(""+data.get(i).getComment_num());
            viewHolderThree.save_count.setText(""+data.get(i).getCollect_num());
            viewHolderThree.love_count.setText(""+data.get(i).getLike_num());
            viewHolderThree.time.setText(data.get(i).getCreated_at());
            if (data.get(i).getIs_collect() == 1){
                viewHolderThree.comment_save_3.setImageResource(R.mipmap.save2);
            }else{
                viewHolderThree.comment_save_3.setImageResource(R.mipmap.save1);
            }

            if(data.get(i).getIs_like() == 1){
                viewHolderThree.conmment_love_3.setImageResource(R.mipmap.dianzan2);
            }else {
                viewHolderThree.conmment_love_3.setImageResource(R.mipmap.dianzan1);
            }
            viewHolderThree.comment_hit_3.setOnClickListener(view -> {
                CommentActivity.startActivity(mContext,data.get(i));
            });

            // Same like toggle as type 1, applied to the type 3 views.
            viewHolderThree.conmment_love_3.setOnClickListener(view -> {
                lovehit(data.get(i).getId());
                if (data.get(i).getIs_like() == 1){
                    data.get(i).setIs_like(0);
                    data.get(i).setLike_num(data.get(i).getLike_num()-1);
                    viewHolderThree.love_count.setText(""+data.get(i).getLike_num());
                    viewHolderThree.conmment_love_3.setImageResource(R.mipmap.dianzan1);
                }else {
                    data.get(i).setIs_like(1);
                    data.get(i).setLike_num(data.get(i).getLike_num()+1);
                    viewHolderThree.love_count.setText(""+data.get(i).getLike_num());
                    viewHolderThree.conmment_love_3.setImageResource(R.mipmap.dianzan2);
                }
            });
            // Same collect toggle as type 1, applied to the type 3 views.
            viewHolderThree.comment_save_3.setOnClickListener(view->{
                savetomy(data.get(i).getId());
                if (data.get(i).getIs_collect()==1){
                    data.get(i).setIs_collect(0);
                    data.get(i).setCollect_num(data.get(i).getCollect_num()-1);
                    viewHolderThree.save_count.setText(""+data.get(i).getCollect_num());
                    viewHolderThree.comment_save_3.setImageResource(R.mipmap.save1);
                }else {
                    data.get(i).setIs_collect(1);
                    data.get(i).setCollect_num(data.get(i).getCollect_num()+1);
                    viewHolderThree.save_count.setText(""+data.get(i).getCollect_num());
                    viewHolderThree.comment_save_3.setImageResource(R.mipmap.save2);
                }
            });
        }
    }

    //收藏喜欢
    private void savetomy(int collectid) {
        // A new OkHttpClient is built on each click. The request posts the device id and the
        // article id as form fields to the collect endpoint.
        OkHttpClient client = new OkHttpClient();
        // aid is the row id written as a decimal string; for example, 42 is sent as "42".
        FormBody formBody = new FormBody.Builder()
                .add("device_no", DeviceUtils.getUniqueId(mContext))
                .add("aid", collectid+"")
                .build();
        Request request = new Request.Builder()
                .url("http://www.app-host.example/article/create_collect")
                .post(formBody)
                .build();
        // Logs the built request, which shows its method and URL.
        Log.i("TAG",request.toString());
        // enqueue returns at once, and the callbacks only close the answer, so the local toggle
        // stays whatever the server answers. Callbacks run on an OkHttp background thread, so updating
        // views from them would need a switch to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is never read. Closing the response frees its connection for the client
                // to reuse.
                response.close();
            }
        });
    }

    //喜欢
    private void lovehit(int collectid) {

        // Works the same as savetomy but posts to the like endpoint. It runs once per like click,
        // whether that click adds the like or removes it.
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("device_no", DeviceUtils.getUniqueId(mContext))
                .add("aid", collectid+"")
                .build();
        Request request = new Request.Builder()
                .url("http://www.app-host.example/article/create_like")
                .post(formBody)
                .build();
        Log.i("TAG",request.toString());
        // onFailure drops the exception without logging, so a failed like request leaves no trace.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only closes the response, as in savetomy.
                response.close();
            }
        });
    }

    /**
     * Counts rows in data, so this is 0 after setData gets a null bean or a bean without data or
     * list.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Holder for type1_layout_item. Each view is looked up once here, so binding needs no further
     * lookups.
     */
    class ViewHolderType1 extends RecyclerView.ViewHolder{
        TextView content;
        TextView name;
        TextView come_from;
        TextView conmment_count;
        TextView save_count;
        TextView love_count;
        TextView time;
        ImageView comment_hit_1;
        ImageView comment_save_1;
        ImageView conmment_love_1;
        public ViewHolderType1(@NonNull View itemView) {
            super(itemView);
            // findViewById returns null when the id is absent from the inflated layout. Binding
            // would then throw NullPointerException on that field.
            content = itemView.findViewById(R.id.content_1);
            name = itemView.findViewById(R.id.name_1);
            come_from = itemView.findViewById(R.id.come_from_1);
            conmment_count = itemView.findViewById(R.id.conmment_count_1);
            save_count = itemView.findViewById(R.id.save_count_1);
            love_count = itemView.findViewById(R.id.love_count_1);
            time = itemView.findViewById(R.id.time_type1);
            comment_hit_1 = itemView.findViewById(R.id.comment_hit_1);
            comment_save_1 = itemView.findViewById(R.id.comment_save_1);
            conmment_love_1 = itemView.findViewById(R.id.comment_love_1);
        }
    }

    /**
     * Holder for type2_layout_item, with the same fields as type 1 looked up by that layout's ids.
     */
    class ViewHolderType2 extends RecyclerView.ViewHolder{
        TextView content;
        TextView name;
        TextView come_from;
        TextView conmment_count;
        TextView save_count;
        TextView love_count;
        TextView time;
        ImageView comment_hit_2;
        ImageView comment_save_2;
        ImageView conmment_love_2;
        public ViewHolderType2(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content_2);
            name = itemView.findViewById(R.id.name_2);
            come_from = itemView.findViewById(R.id.come_from_2);
            conmment_count = itemView.findViewById(R.id.comment_count_2);
            save_count = itemView.findViewById(R.id.save_count_2);
            love_count = itemView.findViewById(R.id.love_count_2);
            time = itemView.findViewById(R.id.time_type2);
            comment_hit_2 = itemView.findViewById(R.id.comment_hit_2);
            comment_save_2 = itemView.findViewById(R.id.comment_save_2);
            conmment_love_2 = itemView.findViewById(R.id.comment_love_2);
        }
    }

    /**
     * Holder for type3_layout_item, which is also used for every style other than 1 and 2.
     */
    class ViewHolderType3 extends RecyclerView.ViewHolder{
        TextView content;
        TextView name;
        TextView come_from;
        TextView conmment_count;
        TextView save_count;
        TextView love_count;
        TextView time;
        ImageView comment_hit_3;
        ImageView comment_save_3;
        ImageView conmment_love_3;
        public ViewHolderType3(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content_3);
            name = itemView.findViewById(R.id.name_3);
            come_from = itemView.findViewById(R.id.come_from_3);
            conmment_count = itemView.findViewById(R.id.conmment_count_3);
            save_count = itemView.findViewById(R.id.save_count_3);
            love_count = itemView.findViewById(R.id.love_count_3);
            time = itemView.findViewById(R.id.time_type3);
            comment_hit_3 = itemView.findViewById(R.id.comment_hit_3);
            comment_save_3 = itemView.findViewById(R.id.comment_save_3);
            conmment_love_3 = itemView.findViewById(R.id.comment_love_3);
        }
    }
}
