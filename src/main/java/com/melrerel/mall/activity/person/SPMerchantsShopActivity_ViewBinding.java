/*
 * Binds the merchant-application activity's view fields to views found by resource id, and
 * releases them again. Either constructor looks up every view under one root and assigns it
 * straight onto the activity's fields. unbind() later sets those same fields to null. The lookup
 * list in the two-argument constructor and the clearing list in unbind() are kept in step by hand,
 * so any view added to one must also be added to the other. Binding must finish before the
 * activity reads any of these fields, and unbind() may run only once per binding.
 */
package com.melrerel.mall.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

/**
 * Holds a reference back to the activity between construction and unbind() so the fields can be
 * cleared later.
 */
public class SPMerchantsShopActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by the first unbind(); a null value is how a repeated
   * unbind() is detected.
   */
  private SPMerchantsShopActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs, or the required lookups below throw.
   */
  public SPMerchantsShopActivity_ViewBinding(SPMerchantsShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is stored before any lookup, so a lookup that throws partway leaves the fields
   * before it assigned and the rest untouched.
   */
  public SPMerchantsShopActivity_ViewBinding(SPMerchantsShopActivity target, View source) {
    this.target = target;

    // Each required lookup searches by id under source and throws IllegalStateException if the
    // view is absent or not of the given class. The quoted field name is used only in that error
    // message.
    target.merchantsL1 = Utils.findRequiredViewAsType(source, R.id.merchants_l1, "field 'merchantsL1'", LinearLayout.class);
    target.merchantsL2 = Utils.findRequiredViewAsType(source, R.id.merchants_l2, "field 'merchantsL2'", LinearLayout.class);
    target.merchantsL3 = Utils.findRequiredViewAsType(source, R.id.merchants_l3, "field 'merchantsL3'", LinearLayout.class);
    target.merchantsImg2 = Utils.findRequiredViewAsType(source, R.id.merchants_img2, "field 'merchantsImg2'", ImageView.class);
    target.merchantsImg3 = Utils.findRequiredViewAsType(source, R.id.merchants_img3, "field 'merchantsImg3'", ImageView.class);
    target.merchantsImg4 = Utils.findRequiredViewAsType(source, R.id.merchants_img4, "field 'merchantsImg4'", ImageView.class);
    target.merchantsTxt2 = Utils.findRequiredViewAsType(source, R.id.merchants_txt2, "field 'merchantsTxt2'", TextView.class);
    target.merchantsTxt3 = Utils.findRequiredViewAsType(source, R.id.merchants_txt3, "field 'merchantsTxt3'", TextView.class);
    target.merchantsTxt4 = Utils.findRequiredViewAsType(source, R.id.merchants_txt4, "field 'merchantsTxt4'", TextView.class);
    // The field names and their ids match one to one here, but the id is what decides the view:
    // closeImg below is looked up by close_imgv, and enterProtocolTV by enter_protocol.
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.merchantsNoticeLl = Utils.findRequiredViewAsType(source, R.id.merchants_notice_ll, "field 'merchantsNoticeLl'", LinearLayout.class);
    target.closeImg = Utils.findRequiredViewAsType(source, R.id.close_imgv, "field 'closeImg'", ImageView.class);
    target.sallerNameEt = Utils.findRequiredViewAsType(source, R.id.saller_name_et, "field 'sallerNameEt'", EditText.class);
    target.storePhoneEt = Utils.findRequiredViewAsType(source, R.id.store_phone_et, "field 'storePhoneEt'", EditText.class);
    target.storeAddressRl = Utils.findRequiredViewAsType(source, R.id.store_address_rl, "field 'storeAddressRl'", RelativeLayout.class);
    target.storeDistrictTv = Utils.findRequiredViewAsType(source, R.id.store_district_tv, "field 'storeDistrictTv'", TextView.class);
    target.addressDetailEt = Utils.findRequiredViewAsType(source, R.id.address_detail_et, "field 'addressDetailEt'", EditText.class);
    target.agreeImg = Utils.findRequiredViewAsType(source, R.id.agree_img, "field 'agreeImg'", ImageView.class);
    // btnNext, btnNext2 and btnSubmit are all required, so the layout must contain all three
    // buttons in the same tree at bind time, whether or not they are visible.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.storeNameEt = Utils.findRequiredViewAsType(source, R.id.store_name_et, "field 'storeNameEt'", EditText.class);
    target.storeNameImg = Utils.findRequiredViewAsType(source, R.id.store_name_img, "field 'storeNameImg'", ImageView.class);
    target.storeLoginEt = Utils.findRequiredViewAsType(source, R.id.store_login_et, "field 'storeLoginEt'", EditText.class);
    target.storeTypeRl = Utils.findRequiredViewAsType(source, R.id.store_type_rl, "field 'storeTypeRl'", RelativeLayout.class);
    target.storeTypeTv = Utils.findRequiredViewAsType(source, R.id.store_type_tv, "field 'storeTypeTv'", TextView.class);
    target.sallerTypeRl = Utils.findRequiredViewAsType(source, R.id.saller_type_rl, "field 'sallerTypeRl'", RelativeLayout.class);
    target.sallerTypeTv = Utils.findRequiredViewAsType(source, R.id.saller_type_tv, "field 'sallerTypeTv'", TextView.class);
    target.typeRl = Utils.findRequiredViewAsType(source, R.id.type_rl, "field 'typeRl'", RelativeLayout.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.btnNext2 = Utils.findRequiredViewAsType(source, R.id.btn_next2, "field 'btnNext2'", Button.class);
    // The class passed to each lookup must match the declared field type; a layout change to
    // another widget class fails here at bind time rather than later at first use.
    target.scrollView3 = Utils.findRequiredViewAsType(source, R.id.scrollView3, "field 'scrollView3'", ScrollView.class);
    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'photoImg'", ImageView.class);
    target.merchantsBtnImg = Utils.findRequiredViewAsType(source, R.id.merchants_btn_img, "field 'merchantsBtnImg'", ImageView.class);
    target.timeValidityStart = Utils.findRequiredViewAsType(source, R.id.time_validity_start, "field 'timeValidityStart'", RelativeLayout.class);
    target.timeStartTxt = Utils.findRequiredViewAsType(source, R.id.time_start_txt, "field 'timeStartTxt'", TextView.class);
    target.timeValidityEnd = Utils.findRequiredViewAsType(source, R.id.time_validity_end, "field 'timeValidityEnd'", RelativeLayout.class);
    target.timeEndTxt = Utils.findRequiredViewAsType(source, R.id.time_end_txt, "field 'timeEndTxt'", TextView.class);
    target.registEt1 = Utils.findRequiredViewAsType(source, R.id.regist_et1, "field 'registEt1'", EditText.class);
    target.registEt2 = Utils.findRequiredViewAsType(source, R.id.regist_et2, "field 'registEt2'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.relativeLayout4 = Utils.findRequiredViewAsType(source, R.id.relativeLayout4, "field 'relativeLayout4'", RelativeLayout.class);
    target.applyMsg = Utils.findRequiredViewAsType(source, R.id.apply_msg, "field 'applyMsg'", TextView.class);
    target.refuseMsg = Utils.findRequiredViewAsType(source, R.id.refuse_msg, "field 'refuseMsg'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
    // The last lookup; if it fails, every field above has already been assigned.
    target.enterProtocolTV = Utils.findRequiredViewAsType(source, R.id.enter_protocol, "field 'enterProtocolTV'", TextView.class);
  }

  @Override
  public void unbind() {
    // Works from a local copy so the instance field can be cleared before the activity's fields
    // are.
    SPMerchantsShopActivity target = this.target;
    // A second call, or a call after the field was cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so this binding keeps no reference to the activity once the
    // call returns.
    this.target = null;

    // Drops the activity's references to its views so they are not held past unbind(). The
    // activity must not touch these fields after this point or it will get null.
    target.merchantsL1 = null;
    target.merchantsL2 = null;
    target.merchantsL3 = null;
    target.merchantsImg2 = null;
    target.merchantsImg3 = null;
    target.merchantsImg4 = null;
    target.merchantsTxt2 = null;
    target.merchantsTxt3 = null;
    target.merchantsTxt4 = null;
    target.linearLayout1 = null;
    target.merchantsNoticeLl = null;
    target.closeImg = null;
    target.sallerNameEt = null;
    target.storePhoneEt = null;
    target.storeAddressRl = null;
    target.storeDistrictTv = null;
    target.addressDetailEt = null;
    target.agreeImg = null;
    target.btnNext = null;
    target.linearLayout2 = null;
    target.storeNameEt = null;
    target.storeNameImg = null;
    target.storeLoginEt = null;
    target.storeTypeRl = null;
    target.storeTypeTv = null;
    target.sallerTypeRl = null;
    target.sallerTypeTv = null;
    target.typeRl = null;
    target.typeTv = null;
    target.btnNext2 = null;
    target.scrollView3 = null;
    target.photoImg = null;
    target.merchantsBtnImg = null;
    target.timeValidityStart = null;
    target.timeStartTxt = null;
    target.timeValidityEnd = null;
    target.timeEndTxt = null;
    target.registEt1 = null;
    target.registEt2 = null;
    target.btnSubmit = null;
    target.relativeLayout4 = null;
    target.applyMsg = null;
    target.refuseMsg = null;
    target.backBtn = null;
    // Mirrors the final lookup in the constructor; a field bound above but left out of this list
    // keeps its view reference after unbind().
    target.enterProtocolTV = null;
  }
}
