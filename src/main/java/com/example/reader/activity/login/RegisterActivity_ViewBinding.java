/*
 * Connects RegisterActivity's view fields and click handlers to the inflated layout: the
 * constructor looks up each view by id, casts it to the field's type, and attaches click listeners
 * that call back, sendCode and forgetBtn. The three clickable views are kept so unbind can detach
 * their listeners, after which every bound field is nulled and the target released; calling unbind
 * a second time throws.
 */
package com.example.reader.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.reader.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Back button, kept only so unbind can remove its click listener.
   */
  private View view2131493052;

  /**
   * Code-request view, kept for the same reason.
   */
  private View view2131493125;

  /**
   * Submit button, kept for the same reason.
   */
  private View view2131493129;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the failure raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.titlebar_cate_back_btn, "field 'titlebarCateBackBtn' and method 'back'");
    target.titlebarCateBackBtn = Utils.castView(view, R.id.titlebar_cate_back_btn, "field 'titlebarCateBackBtn'", Button.class);
    view2131493052 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.titlebarTitleTxtv = Utils.findRequiredViewAsType(source, R.id.titlebar_title_txtv, "field 'titlebarTitleTxtv'", TextView.class);
    target.forgetEtPhone = Utils.findRequiredViewAsType(source, R.id.forget_et_phone, "field 'forgetEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_tv_contry_sn, "field 'forgetTvContrySn' and method 'sendCode'");
    target.forgetTvContrySn = Utils.castView(view, R.id.forget_tv_contry_sn, "field 'forgetTvContrySn'", TextView.class);
    view2131493125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    target.forgetEtCode = Utils.findRequiredViewAsType(source, R.id.forget_et_code, "field 'forgetEtCode'", EditText.class);
    target.forgetEtPwd = Utils.findRequiredViewAsType(source, R.id.forget_et_pwd, "field 'forgetEtPwd'", EditText.class);
    target.forgetEtRepwd = Utils.findRequiredViewAsType(source, R.id.forget_et_repwd, "field 'forgetEtRepwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_btn, "field 'forgetBtn' and method 'forgetBtn'");
    target.forgetBtn = Utils.castView(view, R.id.forget_btn, "field 'forgetBtn'", Button.class);
    view2131493129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarCateBackBtn = null;
    target.titlebarTitleTxtv = null;
    target.forgetEtPhone = null;
    target.forgetTvContrySn = null;
    target.forgetEtCode = null;
    target.forgetEtPwd = null;
    target.forgetEtRepwd = null;
    target.forgetBtn = null;

    // Removing the listeners drops the references from the views back to the activity.
    view2131493052.setOnClickListener(null);
    view2131493052 = null;
    view2131493125.setOnClickListener(null);
    view2131493125 = null;
    view2131493129.setOnClickListener(null);
    view2131493129 = null;

    this.target = null;
  }
}
