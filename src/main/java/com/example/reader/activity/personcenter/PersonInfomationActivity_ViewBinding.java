/*
 * Binds the views of a person-information screen onto a PersonInfomationActivity and routes taps
 * on six of them to the activity's handlers. The constructor looks up each required view in source
 * by resource id and casts it into the matching target field. For each clickable view it also
 * keeps a private reference and attaches a DebouncingOnClickListener that calls back(), headImg(),
 * nick(), email(), sex() or birthday(). unbind() reverses this: it nulls the eight target fields,
 * detaches every listener, drops the kept references and clears target. Binding is marked for the
 * UI thread and needs a view tree that contains all these ids.
 */
package com.example.reader.activity.personcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.reader.R;
import com.example.reader.view.SHArrowRowView;

public class PersonInfomationActivity_ViewBinding<T extends PersonInfomationActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here is what makes a second unbind call
   * throw.
   */
  protected T target;

  /**
   * The six View fields hold the clickable views only so unbind can remove their listeners;
   * TitleTxtv and PhoneView get no listener and so have no such field.
   */
  private View view2131493052;

  private View view2131493105;

  private View view2131493111;

  private View view2131493113;

  private View view2131493106;

  private View view2131493108;

  @UiThread
  public PersonInfomationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error carrying the description string when the id is missing,
    // so a layout without this view breaks binding at once.
    view = Utils.findRequiredView(source, R.id.titlebar_cate_back_btn, "field 'BackBtn' and method 'back'");
    target.BackBtn = Utils.castView(view, R.id.titlebar_cate_back_btn, "field 'BackBtn'", Button.class);
    view2131493052 = view;
    // The debouncing listener filters repeated taps and then forwards to doClick, which calls the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Looked up and cast in one step because this view needs no click handler.
    target.TitleTxtv = Utils.findRequiredViewAsType(source, R.id.titlebar_title_txtv, "field 'TitleTxtv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_infomation_head_img, "field 'HeadImg' and method 'headImg'");
    target.HeadImg = Utils.castView(view, R.id.person_infomation_head_img, "field 'HeadImg'", ImageView.class);
    view2131493105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_infomation_nick_view, "field 'NickView' and method 'nick'");
    target.NickView = Utils.castView(view, R.id.person_infomation_nick_view, "field 'NickView'", SHArrowRowView.class);
    view2131493111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nick();
      }
    });
    // The phone row is bound without a listener, so this binding gives it no tap action.
    target.PhoneView = Utils.findRequiredViewAsType(source, R.id.person_infomation_phone_view, "field 'PhoneView'", SHArrowRowView.class);
    view = Utils.findRequiredView(source, R.id.person_infomation_email_view, "field 'EmailView' and method 'email'");
    target.EmailView = Utils.castView(view, R.id.person_infomation_email_view, "field 'EmailView'", SHArrowRowView.class);
    view2131493113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.email();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_infomation_sex_view, "field 'SexView' and method 'sex'");
    target.SexView = Utils.castView(view, R.id.person_infomation_sex_view, "field 'SexView'", SHArrowRowView.class);
    view2131493106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sex();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_infomation_birthday_view, "field 'BirthdayView' and method 'birthday'");
    target.BirthdayView = Utils.castView(view, R.id.person_infomation_birthday_view, "field 'BirthdayView'", SHArrowRowView.class);
    view2131493108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthday();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since every kept view reference below is dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.BackBtn = null;
    target.TitleTxtv = null;
    target.HeadImg = null;
    target.NickView = null;
    target.PhoneView = null;
    target.EmailView = null;
    target.SexView = null;
    target.BirthdayView = null;

    // Each listener is cleared before the reference is dropped; these fields are non-null here
    // because the constructor either set all of them or threw.
    view2131493052.setOnClickListener(null);
    view2131493052 = null;
    view2131493105.setOnClickListener(null);
    view2131493105 = null;
    view2131493111.setOnClickListener(null);
    view2131493111 = null;
    view2131493113.setOnClickListener(null);
    view2131493113 = null;
    view2131493106.setOnClickListener(null);
    view2131493106 = null;
    view2131493108.setOnClickListener(null);
    view2131493108 = null;

    this.target = null;
  }
}
