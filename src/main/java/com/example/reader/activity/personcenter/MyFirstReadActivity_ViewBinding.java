/*
 * Wires MyFirstReadActivity's views from a layout root: the constructor looks up the back button,
 * title text and EasyRecyclerView by id, stores them in the activity's fields and sends
 * back-button taps to back(). unbind() undoes this once by nulling the fields and detaching the
 * click listener; a second call throws.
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

public class MyFirstReadActivity_ViewBinding<T extends MyFirstReadActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button separately so unbind() can still detach its listener after the
   * activity's field for it has been nulled.
   */
  private View view2131493052;

  @UiThread
  public MyFirstReadActivity_ViewBinding(final T target, View source) {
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
    target.mrecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mrecyclerView'", EasyRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so calling it twice fails rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarCateBackBtn = null;
    target.titlebarTitleTxtv = null;
    target.mrecyclerView = null;

    view2131493052.setOnClickListener(null);
    view2131493052 = null;

    this.target = null;
  }
}
