/*
 * Binds RuleActivity's title text view and forwards taps on the title-bar back button to
 * target.back(). The activity has no field for the button, so the button is stored only here, to
 * let unbind detach its listener. unbind clears the text field, the listener and the target, and
 * throws if called again.
 */
package com.example.reader.activity.personcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.reader.R;

public class RuleActivity_ViewBinding<T extends RuleActivity> implements Unbinder {
  protected T target;

  private View view2131493052;

  @UiThread
  public RuleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebarTitleTxtv = Utils.findRequiredViewAsType(source, R.id.titlebar_title_txtv, "field 'titlebarTitleTxtv'", TextView.class);
    // The description names only the method, because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.titlebar_cate_back_btn, "method 'back'");
    view2131493052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so the button reference below may already
    // be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarTitleTxtv = null;

    view2131493052.setOnClickListener(null);
    view2131493052 = null;

    this.target = null;
  }
}
