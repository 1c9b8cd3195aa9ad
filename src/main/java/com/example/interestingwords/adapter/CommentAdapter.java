/*
 * Shows a list of comments, one row per comment, with its text, nickname and creation time.
 * setData replaces the whole list and refreshes. onCreateViewHolder inflates comment_layout_item,
 * and ButterKnife fills the holder's annotated fields from it. onBindViewHolder then copies one
 * comment's fields into those views.
 */
package com.example.interestingwords.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.interestingwords.R;
import com.example.interestingwords.bean.ArticleBean;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The adapter owns this list. setData copies the caller's elements into it, so later changes
     * to the caller's list do not reach the adapter.
     */
    private List<ArticleBean.DataBean.ListBean.CommentBean> data = new ArrayList<>();
    public CommentAdapter(Context context){
        this.mContext = context;
    }
    public void setData(List<ArticleBean.DataBean.ListBean.CommentBean> data){
        // The list is cleared before addAll, so a null argument throws NullPointerException after
        // the old rows are already gone.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself. Passing viewGroup
        // still gives the layout's LayoutParams.
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_layout_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The row's bean is looked up by position i, which is always below getItemCount. The
        // awater image is left as the layout defines it.
        viewHolder.content.setText(data.get(i).getComment());
        viewHolder.name.setText(data.get(i).getNickname());
        viewHolder.time.setText(data.get(i).getCreated_at());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.awater)
        ImageView awater;
        @BindView(R.id.nick_name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TextView content;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView. A missing or mistyped id throws here,
            // when the holder is built.
            ButterKnife.bind(this,itemView);
        }
    }
}
