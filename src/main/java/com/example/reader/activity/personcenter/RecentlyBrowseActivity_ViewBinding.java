/*
 * Binds RecentlyBrowseActivity's title-bar back button and title text view, and forwards
 * back-button taps to target.back(). The constructor finds both required views, stores them in the
 * activity's fields and keeps the button here so its listener can be removed later. unbind nulls
 * both fields, clears the listener and the target; a second call throws IllegalStateException.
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

public class RecentlyBrowseActivity_ViewBinding<T extends RecentlyBrowseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  private View view2131493052;

  @UiThread
  public RecentlyBrowseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_cate_back_btn, "field 'titlebarCateBackBtn' and method 'back'");
    target.titlebarCateBackBtn = Utils.castView(view, R.id.titlebar_cate_back_btn, "field 'titlebarCateBackBtn'", Button.class);
    view2131493052 = view;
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
    // target is null only after a previous unbind, so repeated unbinding fails here before the
    // button reference is used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarCateBackBtn = null;
    target.titlebarTitleTxtv = null;

    view2131493052.setOnClickListener(null);
    view2131493052 = null;

    this.target = null;
  }
}
