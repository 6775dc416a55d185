/*
 * Binds the privacy-policy screen's one text view into SPPrivacyPolicyActivity.textTv through
 * ButterKnife, and unbind clears that field once.
 */
package com.melrerel.mall.activity.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPPrivacyPolicyActivity_ViewBinding implements Unbinder {
  private SPPrivacyPolicyActivity target;

  public SPPrivacyPolicyActivity_ViewBinding(SPPrivacyPolicyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPPrivacyPolicyActivity_ViewBinding(SPPrivacyPolicyActivity target, View source) {
    this.target = target;

    // Throws, naming textTv, if text_tv is missing or not a TextView.
    target.textTv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'textTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SPPrivacyPolicyActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTv = null;
  }
}
