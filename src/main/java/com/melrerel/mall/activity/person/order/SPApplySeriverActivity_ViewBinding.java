/*
 * Connects SPApplySeriverActivity to its layout: the constructor looks up 25 views by resource ID
 * and stores each in the matching activity field, and unbind sets those same fields back to null.
 * The binding must be created after the activity's content view is set, since a lookup fails when
 * an ID is missing or the view is not of the expected class. unbind may run only once per binding.
 */
package com.melrerel.mall.activity.person.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.NoScrollGridView;

public class SPApplySeriverActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private SPApplySeriverActivity target;

  /**
   * Uses the window's decor view as the root, so views anywhere in the activity's layout can be
   * found.
   */
  public SPApplySeriverActivity_ViewBinding(SPApplySeriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup runs against source, finds the view by ID, casts it to the given class and throws
   * with a message naming the field if the view is absent or of another type, so fields after a
   * failing one are left unassigned.
   */
  public SPApplySeriverActivity_ViewBinding(SPApplySeriverActivity target, View source) {
    this.target = target;

    target.applyRl = Utils.findRequiredViewAsType(source, R.id.apply_rl, "field 'applyRl'", RelativeLayout.class);
    target.goodImg = Utils.findRequiredViewAsType(source, R.id.goodImg, "field 'goodImg'", ImageView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.goodName, "field 'goodName'", TextView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.goodPrice, "field 'goodPrice'", TextView.class);
    target.goodNum = Utils.findRequiredViewAsType(source, R.id.goodNum, "field 'goodNum'", TextView.class);
    target.connectBtn = Utils.findRequiredViewAsType(source, R.id.connect_btn, "field 'connectBtn'", TextView.class);
    target.servicebtn1 = Utils.findRequiredViewAsType(source, R.id.servicebtn1, "field 'servicebtn1'", TextView.class);
    target.servicebtn2 = Utils.findRequiredViewAsType(source, R.id.servicebtn2, "field 'servicebtn2'", TextView.class);
    target.servicebtn3 = Utils.findRequiredViewAsType(source, R.id.servicebtn3, "field 'servicebtn3'", TextView.class);
    target.servicebtn4 = Utils.findRequiredViewAsType(source, R.id.servicebtn4, "field 'servicebtn4'", TextView.class);
    // Quantity controls reuse the cart's stepper IDs: two Buttons around an EditText that holds
    // the count.
    target.minusBtn = Utils.findRequiredViewAsType(source, R.id.cart_minus_btn, "field 'minusBtn'", Button.class);
    target.countEtxtv = Utils.findRequiredViewAsType(source, R.id.cart_count_dtxtv, "field 'countEtxtv'", EditText.class);
    target.plusBtn = Utils.findRequiredViewAsType(source, R.id.cart_plus_btn, "field 'plusBtn'", Button.class);
    target.reportImg = Utils.findRequiredViewAsType(source, R.id.reportImg, "field 'reportImg'", ImageView.class);
    target.noreportImg = Utils.findRequiredViewAsType(source, R.id.noreportImg, "field 'noreportImg'", ImageView.class);
    target.reasonView = Utils.findRequiredViewAsType(source, R.id.reasonView, "field 'reasonView'", TextView.class);
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reasonTv, "field 'reasonTv'", TextView.class);
    target.problemEt = Utils.findRequiredViewAsType(source, R.id.problemEt, "field 'problemEt'", EditText.class);
    target.tvtSum = Utils.findRequiredViewAsType(source, R.id.tvt_sum, "field 'tvtSum'", TextView.class);
    // The picture grid must be declared in the layout as a NoScrollGridView at picGrid, or the
    // cast fails.
    target.picGrid = Utils.findRequiredViewAsType(source, R.id.picGrid, "field 'picGrid'", NoScrollGridView.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.addImg, "field 'addImg'", ImageView.class);
    target.storeAddress = Utils.findRequiredViewAsType(source, R.id.store_address, "field 'storeAddress'", TextView.class);
    target.servicePhone = Utils.findRequiredViewAsType(source, R.id.service_phone, "field 'servicePhone'", TextView.class);
    target.hasgoodLL = Utils.findRequiredViewAsType(source, R.id.hasgoodLL, "field 'hasgoodLL'", LinearLayout.class);
    target.nogoodLL = Utils.findRequiredViewAsType(source, R.id.nogoodLL, "field 'nogoodLL'", LinearLayout.class);
  }

  /**
   * Clears the stored target first, then nulls every field bound above so the activity no longer
   * holds those views.
   */
  @Override
  public void unbind() {
    SPApplySeriverActivity target = this.target;
    // A second call throws, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyRl = null;
    target.goodImg = null;
    target.goodName = null;
    target.goodPrice = null;
    target.goodNum = null;
    target.connectBtn = null;
    target.servicebtn1 = null;
    target.servicebtn2 = null;
    target.servicebtn3 = null;
    target.servicebtn4 = null;
    target.minusBtn = null;
    target.countEtxtv = null;
    target.plusBtn = null;
    target.reportImg = null;
    target.noreportImg = null;
    target.reasonView = null;
    target.reasonTv = null;
    target.problemEt = null;
    target.tvtSum = null;
    target.picGrid = null;
    target.addImg = null;
    target.storeAddress = null;
    target.servicePhone = null;
    target.hasgoodLL = null;
    target.nogoodLL = null;
  }
}
