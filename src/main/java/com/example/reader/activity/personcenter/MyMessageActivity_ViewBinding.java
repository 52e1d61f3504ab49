/*
 * Binds MyMessageActivity's back button, title text, tab indicator, underline indicator and view
 * pager from a layout root, and sends back-button taps to back(). unbind() nulls all five fields,
 * detaches the back-button listener through its separately held reference and clears the target.
 * It may be called only once.
 */
package com.example.reader.activity.personcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.reader.R;
import com.example.reader.view.UnderlinePageIndicatorEx;
import com.viewpagerindicator.TabPageIndicator;

public class MyMessageActivity_ViewBinding<T extends MyMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Only the back button has a click handler, so it is the one view kept here for unbind() to
   * detach.
   */
  private View view2131493052;

  @UiThread
  public MyMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with its description text if the id is absent or the view has the wrong
    // type, so the layout must contain all five ids.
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
    target.activityMyMessageIndicator = Utils.findRequiredViewAsType(source, R.id.activity_my_message_indicator, "field 'activityMyMessageIndicator'", TabPageIndicator.class);
    target.underlineIndicator = Utils.findRequiredViewAsType(source, R.id.underline_indicator, "field 'underlineIndicator'", UnderlinePageIndicatorEx.class);
    target.activityMyMessageViewpager = Utils.findRequiredViewAsType(source, R.id.activity_my_message_viewpager, "field 'activityMyMessageViewpager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copies the target to a local before checking it. The fields are cleared before the listener,
    // and the target itself is cleared last.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarCateBackBtn = null;
    target.titlebarTitleTxtv = null;
    target.activityMyMessageIndicator = null;
    target.underlineIndicator = null;
    target.activityMyMessageViewpager = null;

    view2131493052.setOnClickListener(null);
    view2131493052 = null;

    this.target = null;
  }
}
