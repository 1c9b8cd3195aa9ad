/*
 * Binds and releases the four views of a CommentAdapter.ViewHolder. The constructor looks up each
 * view by id in the item view and stores it on the holder, and unbind clears them again.
 */
package com.example.interestingwords.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.interestingwords.R;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // the view is not an ImageView. The text after the id names the field in that message.
    target.awater = Utils.findRequiredViewAsType(source, R.id.awater, "field 'awater'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // unbind may run only once per binding, because the first call nulls target and a second call
    // ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's view references are nulled so it no longer keeps the item's views alive.
    target.awater = null;
    target.name = null;
    target.time = null;
    target.content = null;
  }
}
