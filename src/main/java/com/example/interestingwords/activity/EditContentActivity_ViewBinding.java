/*
 * Connects EditContentActivity to its layout with Butter Knife. The constructor finds the content,
 * source, author and date views by id and stores them in the activity's fields. A click on back
 * calls click and a click on finish calls onViewClicked, each through a debouncing listener.
 * unbind clears the fields and listeners once; a second call throws.
 */
package com.example.interestingwords.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.interestingwords.R;

public class EditContentActivity_ViewBinding implements Unbinder {
  private EditContentActivity target;

  private View backView;

  private View finishView;

  @UiThread
  public EditContentActivity_ViewBinding(EditContentActivity target) {
    // This form searches the window's decor view, so all the ids below must be in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditContentActivity_ViewBinding(final EditContentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if its id is absent or the view is of a different
    // type.
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.comingEdit = Utils.findRequiredViewAsType(source, R.id.coming_edit, "field 'comingEdit'", EditText.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", EditText.class);
    target.editTime = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'editTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    // The debouncing listener ignores a click that follows another in quick succession, so a fast
    // double tap on finish does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click();
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    finishView = view;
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
    EditContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call fails at the null check above.
    this.target = null;

    target.editContent = null;
    target.comingEdit = null;
    target.authorName = null;
    target.editTime = null;

    // The listeners are removed so that the views no longer call into an activity that has been
    // unbound.
    backView.setOnClickListener(null);
    backView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
