/*
 * Shows three fixed samples, one for each of styles 1 to 3, through TypeAdapter. No request is
 * made, so the tab shows the same list on every visit.
 */
package com.example.interestingwords.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.interestingwords.R;
import com.example.interestingwords.adapter.TypeAdapter;
import com.example.interestingwords.bean.TypeBean;

import java.util.Arrays;

/**
 * The publish tab: one sample of each style; a tap opens the editor in that style.
 */
public class PushFragment extends Fragment {

    public static PushFragment newInstance() {
        return new PushFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is itself the RecyclerView, so the inflated view is cast and returned
        // as the fragment's view.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_push, container, false);
        TypeAdapter adapter = new TypeAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The first constructor argument is the style; the three counts are fixed numbers, not
        // read from a server.
        adapter.setData(Arrays.asList(
                new TypeBean(1, "老子", "千里之行，始于足下。", "《道德经》", 12, 34, 56),
                new TypeBean(2, "孔子", "学而不思则罔，思而不学则殆。", "《论语》", 8, 21, 40),
                new TypeBean(3, "荀子", "不积跬步，无以至千里。", "《劝学》", 5, 13, 27)));
        return recyclerView;
    }
}
