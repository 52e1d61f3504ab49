/*
 * Connects a MyFeedbackActivity to its views. The constructor fills the four view fields and wires
 * two clicks: the back button to back() and the submit button to feedback(). unbind nulls the
 * fields, removes both listeners and works only once.
 */
package com.example.reader.activity.personcenter;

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

public class MyFeedbackActivity_ViewBinding<T extends MyFeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Back button, kept so unbind can remove its click listener.
   */
  private View view2131493052;

  /**
   * Submit button, kept for the same reason.
   */
  private View view2131493079;

  @UiThread
  public MyFeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Requires the back button to exist. The description names the field and method bound to it
    // for the error message.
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
    // The text field is only stored, with no listener, so unbind just nulls the field.
    target.myFeedbackEdit = Utils.findRequiredViewAsType(source, R.id.my_feedback_edit, "field 'myFeedbackEdit'", EditText.class);
    // The local view variable is reused for the submit button, after the back button has already
    // been saved in its own field.
    view = Utils.findRequiredView(source, R.id.my_feedback_btn, "field 'myFeedbackBtn' and method 'feedback'");
    target.myFeedbackBtn = Utils.castView(view, R.id.my_feedback_btn, "field 'myFeedbackBtn'", Button.class);
    view2131493079 = view;
    // Debounced, so rapid taps on submit call feedback() once rather than sending several
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A successful unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarCateBackBtn = null;
    target.titlebarTitleTxtv = null;
    target.myFeedbackEdit = null;
    target.myFeedbackBtn = null;

    // Both listeners are removed because each anonymous listener refers to the target activity.
    view2131493052.setOnClickListener(null);
    view2131493052 = null;
    view2131493079.setOnClickListener(null);
    view2131493079 = null;

    this.target = null;
  }
}
