/*
 * Shows a list of TypeBean items in a RecyclerView and picks one of three row layouts for each
 * item from its type value. setData copies the items into the adapter's own list and redraws.
 * getItemViewType hands each item's type to onCreateViewHolder, which inflates the matching layout
 * and wraps it in its holder. onBindViewHolder then chooses its branch by holder class and fills
 * the text fields. Tapping a row opens EditContentActivity with that item's type.
 */
package com.example.interestingwords.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.interestingwords.R;
import com.example.interestingwords.activity.EditContentActivity;
import com.example.interestingwords.bean.TypeBean;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate row layouts and to start the editor activity when a row is tapped.
     */
    private Context mContext;
    /**
     * The adapter owns this list, so later changes to a caller's list are not shown until setData
     * is called again.
     */
    private List<TypeBean> data=new ArrayList<>();
    public TypeAdapter(Context mContext ){
        this.mContext=mContext;
    }
    public void setData(List<TypeBean> listDatas){
        // Clearing before addAll replaces the rows instead of appending to them.
        // notifyDataSetChanged then rebinds every visible row.
        data.clear();
        data.addAll(listDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // The item's type becomes the RecyclerView view type. Values 1 and 2 get their own
        // layouts, and any other value, such as 0 or 3, falls through to the third layout.
        return data.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // RecyclerView creates holders per view type, so a holder made here is reused only for
        // items with the same type.
        if (viewType == 1){
            Log.i("TAG","CONTENT_TYPE_1");
            view  = LayoutInflater.from(mContext).inflate(R.layout.type1_layout, parent, false);
            return new ViewHolderType1(view);
        } else if(viewType == 2){
            Log.i("TAG","CONTENT_TYPE_2");
            view  = LayoutInflater.from(mContext).inflate(R.layout.type2_layout, parent, false);
            return new ViewHolderType2(view);
        }else {
            Log.i("TAG","type3_layout");
            view  = LayoutInflater.from(mContext).inflate(R.layout.type3_layout, parent, false);
            return new ViewHolderType3(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Branching on holder class matches the view type chosen at creation, which makes each
        // cast below match the layout that was inflated.
        if(holder instanceof ViewHolderType1){
            ViewHolderType1 viewHolderType1 = (ViewHolderType1) holder;
            viewHolderType1.name.setText(data.get(position).getName());
            viewHolderType1.content.setText(data.get(position).getContent());
            // Joining with "" turns the count into text. If the getter returns an int, passing it
            // directly would make setText treat it as a string resource id.
            viewHolderType1.conmment_count.setText(""+data.get(position).getComment_count());
            viewHolderType1.save_count.setText(""+data.get(position).getSave_count());
            viewHolderType1.love_count.setText(""+data.get(position).getLove_count());
            viewHolderType1.come_from.setText(""+data.get(position).getCome_from());
        } else if(holder instanceof ViewHolderType2){
            ViewHolderType2 viewHolderType2 = (ViewHolderType2) holder;
            viewHolderType2.name.setText(data.get(position).getName());
            viewHolderType2.content.setText(data.get(position).getContent());
            viewHolderType2.conmment_count.setText(""+data.get(position).getComment_count());
            viewHolderType2.save_count.setText(""+data.get(position).getSave_count());
            viewHolderType2.come_from.setText(""+data.get(position).getCome_from());
            viewHolderType2.love_count.setText(""+data.get(position).getLove_count());
        }else{
            ViewHolderType3 viewHolderType3 = (ViewHolderType3) holder;
            viewHolderType3.name.setText(data.get(position).getName());
            viewHolderType3.content.setText(data.get(position).getContent());
            viewHolderType3.conmment_count.setText(""+data.get(position).getComment_count());
            viewHolderType3.save_count.setText(""+data.get(position).getSave_count());
            viewHolderType3.come_from.setText(""+data.get(position).getCome_from());
            viewHolderType3.love_count.setText(""+data.get(position).getLove_count());
        }
        //item的点击事件
        holder.itemView.setOnClickListener((v) ->{
                // Runs on tap and reads the item at the position captured when this row was bound.
                // That item's type (1, 2 or another value) is passed as the "intent_push_type"
                // extra.
                Intent intent = new Intent(mContext, EditContentActivity.class);
                intent.putExtra("intent_push_type",data.get(position).getType());
                mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Looks up each row view once, when the holder is created, so binding only sets text. Holders
     * 2 and 3 do the same with their own ids.
     */
    class ViewHolderType1 extends RecyclerView.ViewHolder{
        TextView name,content,come_from,conmment_count,save_count,love_count,time;
        public ViewHolderType1(@NonNull View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.content_1);
            name = itemView.findViewById(R.id.name_1);
            come_from = itemView.findViewById(R.id.come_from_1);
            conmment_count = itemView.findViewById(R.id.conmment_count_1);
            save_count = itemView.findViewById(R.id.save_count_1);
            love_count = itemView.findViewById(R.id.love_count_1);
            time = itemView.findViewById(R.id.time_type3);

        }
    }

    class ViewHolderType2 extends RecyclerView.ViewHolder{
        TextView name,content,come_from,conmment_count,save_count,love_count,time;
        public ViewHolderType2(@NonNull View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.content_2);
            name = itemView.findViewById(R.id.name_2);
            come_from = itemView.findViewById(R.id.come_from_2);
            conmment_count = itemView.findViewById(R.id.comment_count_2);
            save_count = itemView.findViewById(R.id.save_count_2);
            love_count = itemView.findViewById(R.id.love_count_2);
            time = itemView.findViewById(R.id.time_type2);
        }
    }

    class ViewHolderType3 extends RecyclerView.ViewHolder{
        TextView name,content,come_from,conmment_count,save_count,love_count,time;
        public ViewHolderType3(@NonNull View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.content_3);
            name = itemView.findViewById(R.id.name_3);
            come_from = itemView.findViewById(R.id.come_from_3);
            conmment_count = itemView.findViewById(R.id.conmment_count_3);
            save_count = itemView.findViewById(R.id.save_count_3);
            love_count = itemView.findViewById(R.id.love_count_3);
            time = itemView.findViewById(R.id.time_type3);
        }
    }
}
