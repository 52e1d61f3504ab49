/*
 * Binds MyImformationActivity's back button and title text from a layout root and sends
 * back-button taps to back(). unbind() nulls both fields, removes the click listener and clears
 * the target, so it may run only once.
 */
package com.example.reader.activity.personcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.reader.R;

public class MyImformationActivity_ViewBinding<T extends MyImformationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity's field so unbind() can remove the listener after that field is
   * set to null.
   */
  private View view2131493052;

  @UiThread
  public MyImformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_cate_back_btn, "field 'titlebarCateBackBtn' and method 'back'");
    target.titlebarCateBackBtn = Utils.castView(view, R.id.titlebar_cate_back_btn, "field 'titlebarCateBackBtn'", Button.class);
    view2131493052 = view;
    // The debouncing listener filters rapid repeat taps before calling back(), which finishes the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.titlebarTitleTxtv = Utils.findRequiredViewAsType(source, R.id.titlebar_title_txtv, "field 'titlebarTitleTxtv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarCateBackBtn = null;
    target.titlebarTitleTxtv = null;

    view2131493052.setOnClickListener(null);
    view2131493052 = null;

    this.target = null;
  }
}
