/*
 * Connects LoginActivity to its layout. The constructor finds each required view in source, casts
 * it into the activity's field and attaches a click listener that forwards to onClick, back or
 * onViewClicked. Each clicked view is also kept in a view... field so unbind can later detach its
 * listener. unbind clears the activity's fields, removes every listener and then drops target, so
 * it can succeed only once.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the login button so unbind can remove its listener. The other view... fields do the same
   * for their own views.
   */
  private View view2131493058;

  private View view2131493057;

  private View view2131493059;

  private View view2131493052;

  private View view2131493062;

  private View view2131493064;

  private View view2131493065;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each lookup. findRequiredView fails when the id is missing from source, and the
    // quoted text names the field or method that needed it.
    View view;
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login_login, "field 'btnLoginLogin' and method 'onClick'");
    target.btnLoginLogin = Utils.castView(view, R.id.btn_login_login, "field 'btnLoginLogin'", Button.class);
    view2131493058 = view;
    // ButterKnife's DebouncingOnClickListener calls doClick, which forwards the clicked view to
    // the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The forget-password and register links share onClick with the login button, and onClick
    // tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_login_forget_password, "field 'tvLoginForgetPassword' and method 'onClick'");
    target.tvLoginForgetPassword = Utils.castView(view, R.id.tv_login_forget_password, "field 'tvLoginForgetPassword'", TextView.class);
    view2131493057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'tvLoginRegister' and method 'onClick'");
    target.tvLoginRegister = Utils.castView(view, R.id.tv_login_register, "field 'tvLoginRegister'", TextView.class);
    view2131493059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_cate_back_btn, "field 'titlebarCateBackBtn' and method 'back'");
    target.titlebarCateBackBtn = Utils.castView(view, R.id.titlebar_cate_back_btn, "field 'titlebarCateBackBtn'", Button.class);
    view2131493052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The three social-login rows are bound only for clicks, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.ll_login_weixin, "method 'onViewClicked'");
    view2131493062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_qq, "method 'onViewClicked'");
    view2131493064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_sina, "method 'onViewClicked'");
    view2131493065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etLoginName = null;
    target.etLoginPassword = null;
    target.btnLoginLogin = null;
    target.tvLoginForgetPassword = null;
    target.tvLoginRegister = null;
    target.titlebarCateBackBtn = null;

    // Removing the listeners drops their references to target, so these views no longer keep the
    // activity reachable.
    view2131493058.setOnClickListener(null);
    view2131493058 = null;
    view2131493057.setOnClickListener(null);
    view2131493057 = null;
    view2131493059.setOnClickListener(null);
    view2131493059 = null;
    view2131493052.setOnClickListener(null);
    view2131493052 = null;
    view2131493062.setOnClickListener(null);
    view2131493062 = null;
    view2131493064.setOnClickListener(null);
    view2131493064 = null;
    view2131493065.setOnClickListener(null);
    view2131493065 = null;

    // Cleared last so the null check at the start rejects any later unbind call.
    this.target = null;
  }
}
