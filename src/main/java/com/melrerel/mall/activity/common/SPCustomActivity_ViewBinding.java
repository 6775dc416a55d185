/*
 * Connects an SPCustomActivity to ten views of its layout by looking each one up by resource id
 * and writing it into the activity's fields, then nulls those fields again in unbind. Binding
 * happens in the constructor, and unbind may then be called once; a second call throws.
 */
package com.melrerel.mall.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.ObservableScrollView;

public class SPCustomActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private SPCustomActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set before this runs.
   */
  public SPCustomActivity_ViewBinding(SPCustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPCustomActivity_ViewBinding(SPCustomActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.homeSearchView = Utils.findRequiredViewAsType(source, R.id.home_search_view, "field 'homeSearchView'", RelativeLayout.class);
    target.scanImg = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'scanImg'", ImageView.class);
    target.searchKeyEt1 = Utils.findRequiredViewAsType(source, R.id.search_key_et1, "field 'searchKeyEt1'", EditText.class);
    target.searchKeyEt2 = Utils.findRequiredViewAsType(source, R.id.search_key_et2, "field 'searchKeyEt2'", EditText.class);
    target.searchKeyEt3 = Utils.findRequiredViewAsType(source, R.id.search_key_et3, "field 'searchKeyEt3'", EditText.class);
    // messageRl is bound as a plain View, so no class check is made for it.
    target.messageRl = Utils.findRequiredView(source, R.id.message_rl, "field 'messageRl'");
    target.msgImg = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'msgImg'", ImageView.class);
    target.homeAutoScrollView = Utils.findRequiredViewAsType(source, R.id.home_auto_scroll_view, "field 'homeAutoScrollView'", ObservableScrollView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.toTopImg = Utils.findRequiredViewAsType(source, R.id.to_top_img, "field 'toTopImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SPCustomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails the check above.
    this.target = null;

    target.homeSearchView = null;
    target.scanImg = null;
    target.searchKeyEt1 = null;
    target.searchKeyEt2 = null;
    target.searchKeyEt3 = null;
    target.messageRl = null;
    target.msgImg = null;
    target.homeAutoScrollView = null;
    target.parentLayout = null;
    target.toTopImg = null;
  }
}
