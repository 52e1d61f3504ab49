/*
 * Binds the layout's views into PerfectInformationActivity's fields and wires its click methods,
 * and is created when onCreate calls ButterKnife.bind. The constructor looks up each required id,
 * casts it to the field's type and stores it on the target. For the four clickable views it also
 * attaches a listener that calls sex, birthday, back or headImg, and keeps the view so unbind can
 * detach the listener. unbind clears every field and listener and then nulls target, so a second
 * call throws.
 */
package com.example.reader.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.reader.R;

public class PerfectInformationActivity_ViewBinding<T extends PerfectInformationActivity> implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the "already unbound" marker.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners it attached.
   */
  private View sexViewRef;
  private View birthdayViewRef;
  private View backBtnRef;
  private View headImgRef;

  @UiThread
  public PerfectInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.person_infomation_sex_view, "field 'SexView' and method 'sex'");
    target.SexView = Utils.castView(view, R.id.person_infomation_sex_view, "field 'SexView'", LinearLayout.class);
    sexViewRef = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still
    // pending, so a quick double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sex();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_infomation_birthday_view, "field 'BirthdayView' and method 'birthday'");
    target.BirthdayView = Utils.castView(view, R.id.person_infomation_birthday_view, "field 'BirthdayView'", LinearLayout.class);
    birthdayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthday();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.titlebar_title_txtv, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_cate_back_btn, "field 'titlebarCateBackBtn' and method 'back'");
    target.titlebarCateBackBtn = Utils.castView(view, R.id.titlebar_cate_back_btn, "field 'titlebarCateBackBtn'", Button.class);
    backBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_infomation_head_img, "field 'HeadImg' and method 'headImg'");
    target.HeadImg = Utils.castView(view, R.id.person_infomation_head_img, "field 'HeadImg'", ImageView.class);
    headImgRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headImg();
      }
    });
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.titlebar_title_ok_txtv = Utils.findRequiredViewAsType(source, R.id.titlebar_title_ok_txtv, "field 'titlebar_title_ok_txtv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.SexView = null;
    target.BirthdayView = null;
    target.tv_title = null;
    target.titlebarCateBackBtn = null;
    target.HeadImg = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.titlebar_title_ok_txtv = null;

    // Detaching the listeners stops these views from keeping a reference to the activity after
    // unbind.
    sexViewRef.setOnClickListener(null);
    sexViewRef = null;
    birthdayViewRef.setOnClickListener(null);
    birthdayViewRef = null;
    backBtnRef.setOnClickListener(null);
    backBtnRef = null;
    headImgRef.setOnClickListener(null);
    headImgRef = null;

    this.target = null;
  }
}
