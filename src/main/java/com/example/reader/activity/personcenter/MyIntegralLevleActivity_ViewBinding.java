/*
 * Binds MyIntegralLevleActivity's back and help buttons, point text and recycler view from a
 * layout root. Back-button taps go to back() and help-button taps go to help(). Both buttons are
 * also kept in this object's own fields so unbind() can detach their listeners after the
 * activity's fields are nulled. unbind() then clears the target, and a second call throws.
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
import com.jude.easyrecyclerview.EasyRecyclerView;

public class MyIntegralLevleActivity_ViewBinding<T extends MyIntegralLevleActivity> implements Unbinder {
  protected T target;

  private View view2131493082;

  private View view2131493083;

  @UiThread
  public MyIntegralLevleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The single view variable is reused for each clickable view, so each value is copied into its
    // own field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.my_integral_levle_back_btn, "field 'BackBtn' and method 'back'");
    target.BackBtn = Utils.castView(view, R.id.my_integral_levle_back_btn, "field 'BackBtn'", Button.class);
    view2131493082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // help() starts RuleActivity, and the debouncing listener filters rapid repeat taps before
    // that call.
    view = Utils.findRequiredView(source, R.id.my_integral_levle_help_btn, "field 'HelpBtn' and method 'help'");
    target.HelpBtn = Utils.castView(view, R.id.my_integral_levle_help_btn, "field 'HelpBtn'", Button.class);
    view2131493083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
    target.PointText = Utils.findRequiredViewAsType(source, R.id.my_integral_levle_point_text, "field 'PointText'", TextView.class);
    target.mrecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mrecyclerView'", EasyRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Failing here stops a second unbind() from reaching the listener calls on views that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.BackBtn = null;
    target.HelpBtn = null;
    target.PointText = null;
    target.mrecyclerView = null;

    view2131493082.setOnClickListener(null);
    view2131493082 = null;
    view2131493083.setOnClickListener(null);
    view2131493083 = null;

    this.target = null;
  }
}
