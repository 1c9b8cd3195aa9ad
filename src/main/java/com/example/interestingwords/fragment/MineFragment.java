/*
 * Reads and writes one SPUtils key, nick_key. It opens ListActivity with the number of the chosen
 * list, and the list screen maps that number to its own path and title.
 */
package com.example.interestingwords.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.interestingwords.R;
import com.example.interestingwords.activity.ListActivity;
import com.example.interestingwords.bao.SPUtils;
import com.example.interestingwords.bao.ToastUtil;

/**
 * The mine tab: the nickname that the comment and publish screens read, and the entries to my
 * likes (2), my collection (3) and my posts (4).
 */
public class MineFragment extends Fragment {

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        EditText nickEdit = view.findViewById(R.id.nick_edit);
        nickEdit.setText((String) SPUtils.get(getContext(), "nick_key", ""));
        view.findViewById(R.id.nick_save).setOnClickListener(v -> {
            // The name is trimmed before saving, so a name of only spaces is stored as empty text.
            SPUtils.put(getContext(), "nick_key", nickEdit.getText().toString().trim());
            ToastUtil.showToast(getContext(), "昵称已保存");
        });
        // The number is the only thing passed; ListActivity reads it from the intent_list_key
        // extra, as the mine tests check.
        view.findViewById(R.id.my_like).setOnClickListener(v -> ListActivity.startActivity(getContext(), 2));
        view.findViewById(R.id.my_collect).setOnClickListener(v -> ListActivity.startActivity(getContext(), 3));
        view.findViewById(R.id.my_push).setOnClickListener(v -> ListActivity.startActivity(getContext(), 4));
        return view;
    }
}
