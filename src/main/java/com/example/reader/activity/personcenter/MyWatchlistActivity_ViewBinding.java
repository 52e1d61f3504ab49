/*
 * Connects MyWatchlistActivity's back button, title text and EasyRecyclerView to views found under
 * a source view, and sends back-button clicks to target.back() through a debouncing listener. The
 * constructor does every lookup at once and fails on a missing required view. unbind() clears the
 * fields and the listener, and may be called only once.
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

public class MyWatchlistActivity_ViewBinding<T extends MyWatchlistActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind() can remove the click listener from the same view the constructor gave
   * it.
   */
  private View view2131493052;

  @UiThread
  public MyWatchlistActivity_ViewBinding(final T target, View source) {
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
    // A second call finds target already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarCateBackBtn = null;
    target.titlebarTitleTxtv = null;
    target.mrecyclerView = null;

    view2131493052.setOnClickListener(null);
    view2131493052 = null;

    this.target = null;
  }
}
