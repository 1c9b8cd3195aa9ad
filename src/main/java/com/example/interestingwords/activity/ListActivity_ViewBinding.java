/*
 * Connects ListActivity to its layout with Butter Knife. The constructor finds the recycler view,
 * the refresh layout and the title by id and stores them in the activity. A click on back goes to
 * onViewClicked through a debouncing listener. unbind clears all of this once; a second call
 * throws.
 */
package com.example.interestingwords.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.interestingwords.R;

public class ListActivity_ViewBinding implements Unbinder {
  private ListActivity target;

  private View backView;

  @UiThread
  public ListActivity_ViewBinding(ListActivity target) {
    // This form searches the window's decor view, so the ids below must be in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListActivity_ViewBinding(final ListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if its id is absent or the view is of a different
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat unbind fails at the null check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.title = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
