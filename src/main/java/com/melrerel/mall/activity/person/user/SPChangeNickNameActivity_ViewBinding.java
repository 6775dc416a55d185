/*
 * Binds the nickname screen's submit button and nickname EditText from a root view, which is the
 * window's decor view by default. Unbind nulls both fields and throws if called twice.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPChangeNickNameActivity_ViewBinding implements Unbinder {
  private SPChangeNickNameActivity target;

  public SPChangeNickNameActivity_ViewBinding(SPChangeNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPChangeNickNameActivity_ViewBinding(SPChangeNickNameActivity target, View source) {
    this.target = target;

    // The field named btnSubmit is bound to the ok_btn id.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'btnSubmit'", Button.class);
    target.edNickname = Utils.findRequiredViewAsType(source, R.id.ed_nickname, "field 'edNickname'", EditText.class);
  }

  @Override
  public void unbind() {
    SPChangeNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.edNickname = null;
  }
}
