/*
 * Keeps a list of ArticleBean that setData replaces before asking for a refresh. getItemCount
 * returns 0, so the RecyclerView shows no rows and never calls onCreateViewHolder or
 * onBindViewHolder.
 */
package com.example.interestingwords.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.interestingwords.bean.ArticleBean;

import java.util.ArrayList;
import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<MineAdapter.ViewHolder> {
    private List<ArticleBean> data = new ArrayList<>();
    private Context mContext;
    public MineAdapter(Context context){
        this.mContext = context;
    }
    /**
     * The old contents are cleared first, so a null list throws NullPointerException in addAll
     * with the list already emptied.
     */
    public void setData(List<ArticleBean> data){
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // Returns 0 whatever data holds, so no rows are shown.
        return 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


}
