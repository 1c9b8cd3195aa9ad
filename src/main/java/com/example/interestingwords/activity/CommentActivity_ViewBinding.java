/*
 * Connects CommentActivity to its layout with Butter Knife. The constructor finds the recycler
 * view and the comment field by id and stores them in the activity. It also sends clicks on the
 * back and post buttons to onViewClicked through debouncing listeners. unbind undoes all of this;
 * a second call throws.
 */
package com.example.interestingwords.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.interestingwords.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View backUpView;

  private View commentPushView;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // This form searches the window's decor view, so every id below must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has a
    // different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_up, "method 'onViewClicked'");
    backUpView = view;
    // Both buttons share one handler, which tells them apart by view id. The debouncing listener
    // ignores a click that follows another in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_push, "method 'onViewClicked'");
    commentPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call fails at the null check above.
    this.target = null;

    target.recyclerView = null;
    target.commentEdit = null;

    backUpView.setOnClickListener(null);
    backUpView = null;
    commentPushView.setOnClickListener(null);
    commentPushView = null;
  }
}
