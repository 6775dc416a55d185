/*
 * Binds the activity's side bar and text dialog fields to views found under a root view, and
 * unbind later nulls them so this binder no longer reaches the activity.
 */
package com.melrerel.mall.activity.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.SideBar;

public class PinYinActivity_ViewBinding implements Unbinder {

  private PinYinActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  public PinYinActivity_ViewBinding(PinYinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PinYinActivity_ViewBinding(PinYinActivity target, View source) {
    this.target = target;

    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.mTextDialog = Utils.findRequiredViewAsType(source, R.id.mTextDialog, "field 'mTextDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    PinYinActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    this.target = null;

    target.sideBar = null;
    target.mTextDialog = null;
  }
}
