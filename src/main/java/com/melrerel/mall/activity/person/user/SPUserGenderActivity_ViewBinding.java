/*
 * Binds the two gender radio buttons of SPUserGenderActivity to views in its layout and clears
 * them again on unbind. The binding holds the activity only until unbind runs, and a second unbind
 * throws.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

/**
 * 性别
 *
 */
public class SPUserGenderActivity_ViewBinding implements Unbinder {
  private SPUserGenderActivity target;

  public SPUserGenderActivity_ViewBinding(SPUserGenderActivity target) {
    // The one-argument form searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SPUserGenderActivity_ViewBinding(SPUserGenderActivity target, View source) {
    this.target = target;

    target.male = Utils.findRequiredViewAsType(source, R.id.rad_male, "field 'male'", RadioButton.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.rad_female, "field 'female'", RadioButton.class);
  }

  @Override
  public void unbind() {
    SPUserGenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.male = null;
    target.female = null;
  }
}
