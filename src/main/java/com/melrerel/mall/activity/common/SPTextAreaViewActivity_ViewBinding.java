/*
 * Binds the text area screen's input field and limit label into the activity, and sends clicks on
 * the OK button to its onButtonClick. The OK button is not stored on the activity. Only okBtnView
 * holds it, and unbind uses that field to remove the listener. Calling unbind twice throws
 * IllegalStateException.
 */
package com.melrerel.mall.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPTextAreaViewActivity_ViewBinding implements Unbinder {
  private SPTextAreaViewActivity target;

  private View okBtnView;

  public SPTextAreaViewActivity_ViewBinding(SPTextAreaViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPTextAreaViewActivity_ViewBinding(final SPTextAreaViewActivity target, View source) {
    this.target = target;

    View view;
    target.valueEtv = Utils.findRequiredViewAsType(source, R.id.value_edtv, "field 'valueEtv'", EditText.class);
    target.limitTxtv = Utils.findRequiredViewAsType(source, R.id.limit_txtv, "field 'limitTxtv'", TextView.class);
    // The lookup description names only the method, because no activity field receives this view.
    // If ok_btn is missing, the exception carries that description.
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onButtonClick'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SPTextAreaViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueEtv = null;
    target.limitTxtv = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
