/*
 * Finds the settings list view and the exit button in a root view, stores them on the activity,
 * and routes exit-button clicks through a debouncing listener to the activity's click handler.
 * unbind later clears these references and the listener, and may run only once.
 */
package com.melrerel.mall.activity.person;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

/**
 * 描述:设置页面
 */
public class SPSettingListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private SPSettingListActivity target;

  /**
   * Kept so unbind can detach the click listener from this same view.
   */
  private View exitBtnView;

  public SPSettingListActivity_ViewBinding(SPSettingListActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SPSettingListActivity_ViewBinding(final SPSettingListActivity target, View source) {
    this.target = target;

    target.settingListv = Utils.findRequiredViewAsType(source, R.id.setting_listv, "field 'settingListv'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.exit_btn, "field 'exitBtn' and method 'onViewClick'");
    target.exitBtn = Utils.castView(view, R.id.exit_btn, "field 'exitBtn'", TextView.class);
    exitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SPSettingListActivity target = this.target;
    // A second unbind call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingListv = null;
    target.exitBtn = null;

    // Removing the listener drops the activity reference captured by the anonymous listener.
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
  }
}
