/*
 * Drives the screen for confirming and submitting a pre-sale order for the item and quantity
 * passed in the launching intent. Loading is chained: the address list is fetched and the default
 * address chosen, then the order items are fetched and shown, then fees are fetched and prices
 * filled in. Only a successful fee load enables the submit button. Address, invoice and message
 * edits happen in child activities; each result updates state shared through the fields and
 * refetches fees. Submitting posts the order, then reads the amount due for the returned order
 * number and opens either the payment list or the order list.
 */
package com.melrerel.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPPayListActivity;
import com.melrerel.mall.activity.common.SPTextAreaViewActivity;
import com.melrerel.mall.activity.person.address.SPConsigneeAddressListActivity;
import com.melrerel.mall.activity.person.order.SPOrderListActivity;
import com.melrerel.mall.adapter.ConfirmOrderProductAdapter;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.order.SPOrder;
import com.melrerel.mall.model.person.SPConsigneeAddress;
import com.melrerel.mall.model.shop.SPConfirmPrice;
import com.melrerel.mall.utils.SPOrderUtils;
import com.melrerel.mall.widget.NoScrollListView;
import com.melrerel.mall.widget.SPArrowRowView;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SPConfirmPreSellOrderActivity extends SPBaseActivity
    implements View.OnClickListener {

  @BindView(R.id.confirm_rl)
  RelativeLayout confirmRl;

  @BindView(R.id.tail_money_tv)
  TextView tailMoneyTv;

  @BindView(R.id.deposit_tv)
  TextView depositTv;

  @BindView(R.id.submit_tv)
  TextView submitTv;

  @BindView(R.id.order_address_tv)
  TextView orderAddressTv;

  @BindView(R.id.order_address_rl)
  RelativeLayout orderAddressRl;

  @BindView(R.id.order_consignee_tv)
  TextView mConsigneeTv;

  @BindView(R.id.consignee_address_tv)
  TextView mAddressTv;

  @BindView(R.id.consignee_layout)
  RelativeLayout consigneeLayout;

  @BindView(R.id.order_amount_tv)
  TextView orderAmountTv;

  @BindView(R.id.order_message_view)
  SPArrowRowView orderMessageView;

  @BindView(R.id.order_invoice_view)
  SPArrowRowView orderInvoiceView;

  @BindView(R.id.order_product_layout)
  NoScrollListView orderProductLayout;

  /**
   * Stays null until a default address is found or one is picked; while null, the address block is
   * hidden and submit only shows a toast.
   */
  private SPConsigneeAddress consigneeAddress;

  /**
   * Sent to the invoice screen as its starting state and overwritten by that screen's result.
   */
  private boolean isInvoce = true;
  private String invoiceTitle;
  private String taxpayer;
  private String invoiceDesc;
  private String invoiceType = "3";
  private String message;

  private SPConfirmPrice confirmPrice;
  /**
   * Starts empty, so updateProductView can run before any items arrive and then shows an empty
   * list.
   */
  private List<SPProduct> products = new ArrayList();
  private List<SPConsigneeAddress> consignees;

  // 预售ID
  private String promId;
  // 购买数量
  private String num;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The title is set before super.onCreate, and setContentView runs before ButterKnife.bind, so
    // the annotated fields can find their views.
    setCustomerTitle(true, true, getString(R.string.title_confirm_order));
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_spconfirm_pre_sell_order);
    ButterKnife.bind(this);
    super.init();
  }

  @Override
  public void initSubViews() {
    // Both extras are read as strings; num is later sent as goods_num and parsed as each item's
    // quantity.
    if (getIntent() != null) {
      promId = getIntent().getStringExtra("promId");
      num = getIntent().getStringExtra("num");
    }
    // The whole confirm area stays hidden until a load step below finishes and shows it.
    confirmRl.setVisibility(View.GONE);
    orderMessageView.setSubText(getString(R.string.send_seler_message));
    // Starts in the no-invoice state, matching the null invoice fields.
    orderInvoiceView.setSubText("不开发票");
  }

  @Override
  public void initEvent() {
    consigneeLayout.setOnClickListener(this);
    orderMessageView.setOnClickListener(this);
    orderInvoiceView.setOnClickListener(this);
    submitTv.setOnClickListener(this);
  }

  @Override
  public void initData() {
    // Every branch ends in getConfirmData, so the item and fee loads still run after the address
    // request fails or returns nothing.
    SPPersonRequest.getConsigneeAddressList(new SPSuccessListener() {
      @Override
      public void onRespone(String result, Object modelResult) {
        if (modelResult != null) {
          consignees = (List<SPConsigneeAddress>) modelResult;
          if (consignees.size() > 0) {
            // Keeps the last address flagged "1"; with three addresses flagged "0", "1", "1", the
            // third one wins. With none flagged, consigneeAddress stays null.
            for (SPConsigneeAddress consignee : consignees)
              if (consignee.getIsDefault() != null && consignee.getIsDefault().equals("1"))
                consigneeAddress = consignee;
          }
          updateProductView();
          getConfirmData();
        } else {
          // These lines repeat what updateProductView does when no address is set, and the screen
          // is shown even before the item request returns.
          orderAddressRl.setVisibility(View.GONE);
          orderAddressTv.setVisibility(View.VISIBLE);
          updateProductView();
          getConfirmData();
          confirmRl.setVisibility(View.VISIBLE);
        }
      }
    }, new SPFailuredListener() {
      @Override
      public void onRespone(String result, int statusCode) {
        showFailedToast(result);
        orderAddressRl.setVisibility(View.GONE);
        orderAddressTv.setVisibility(View.VISIBLE);
        updateProductView();
        getConfirmData();
        confirmRl.setVisibility(View.VISIBLE);
      }
    });
  }

  private void getConfirmData() {
    showLoadingSmallToast();
    RequestParams requestParams = new RequestParams();
    requestParams.put("prom_id", promId);
    requestParams.put("goods_num", num);
    SPShopRequest.getConfirmPreSellOrderData(requestParams, new SPSuccessListener() {
      @Override
      public void onRespone(String result, Object modelResult) {
        hideLoadingSmallToast();
        // Replaces the product list wholesale; a null result keeps the current (empty) list.
        if (modelResult != null)
          products= (List<SPProduct>) modelResult;
        // The view is rebuilt from the new list, and only this success path goes on to load fees.
        updateProductView();
        loadFeeData();
        confirmRl.setVisibility(View.VISIBLE);
      }
    }, new SPFailuredListener(this) {
      @Override
      public void onRespone(String result, int statusCode) {
        hideLoadingSmallToast();
        // An empty failure message shows no toast, but the screen is still revealed with whatever
        // items it already has.
        if (!SPStringUtils.isEmpty(result))
          showFailedToast(result);
        updateProductView();
        confirmRl.setVisibility(View.VISIBLE);
      }
    });
  }

  private void loadFeeData() {
    // Built with isSubmitOrder false, so the fee request carries address, quantity, pre-sale ID
    // and note but no invoice fields.
    RequestParams params = getRequestParameter(false);
    showLoadingSmallToast();
    SPShopRequest.getPreSellOrderFee(params, new SPSuccessListener() {
          @Override
          public void onRespone(String result, Object modelResult) {
            hideLoadingSmallToast();
            if (modelResult != null) {
              confirmPrice = (SPConfirmPrice) modelResult;
              refreshPrice();
              // Submit is enabled only after a fee result arrives and is disabled again if a later
              // fee load fails.
              submitTv.setEnabled(true);
            }
          }
        },
        new SPFailuredListener(this) {
          @Override
          public void onRespone(String result, int statusCode) {
            hideLoadingSmallToast();
            showFailedToast(result);
            submitTv.setEnabled(false);
          }
        });
  }

  private void updateProductView() {
    // Toggles between the address details row and the placeholder text, so exactly one of the two
    // is visible.
    if (consigneeAddress != null) {
      orderAddressRl.setVisibility(View.VISIBLE);
      orderAddressTv.setVisibility(View.GONE);
      mConsigneeTv.setText(consigneeAddress.getConsignee() + "  "
          + consigneeAddress.getMobile());
      mAddressTv.setText(consigneeAddress.getAddressDeilte());
    } else {
      orderAddressRl.setVisibility(View.GONE);
      orderAddressTv.setVisibility(View.VISIBLE);
    }
    // Every item gets the same quantity, num, so a single-item pre-sale of num "2" shows quantity
    // 2.
    for (SPProduct product : products)
      product.setGoodsNum(Integer.valueOf(num));
    // A new adapter is created on each call, which replaces the whole list view content.
    ConfirmOrderProductAdapter adapter = new ConfirmOrderProductAdapter(this, products, true);
    orderProductLayout.setAdapter(adapter);
  }

  private void refreshPrice() {
    if (confirmPrice != null) {
      // The balance goes into the tail-money text; the order amount is used both for the deposit
      // and for the amount-due line below.
      tailMoneyTv.setText("¥" + confirmPrice.getBalancePrice());
      depositTv.setText("¥" + confirmPrice.getOrderAmount());
      orderAmountTv.setText(Html.fromHtml("应付金额：<strong><font color=#ff2e2e> ¥" + confirmPrice.getOrderAmount()+"</font><strong"));
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.consignee_layout://地址
        Intent addressIntent = new Intent(this, SPConsigneeAddressListActivity.class);
        addressIntent.putExtra("getAddress", "1");
        startActivityForResult(addressIntent, 102);
        break;
      case R.id.order_invoice_view://发票
        Intent invoceIntent = new Intent(this, SPOrderInvoceActivity.class);
        invoceIntent.putExtra("isInvoce", isInvoce);
        startActivityForResult(invoceIntent, 105);
        break;
      case R.id.order_message_view://商家留言
        Intent intent = new Intent(this, SPTextAreaViewActivity.class);
        // The placeholder text is not forwarded, so the text screen opens empty until a real
        // message has been entered.
        String message = orderMessageView.getSubText();
        if (!message.equals(getString(R.string.send_seler_message)))
          intent.putExtra("message", message);
        startActivityForResult(intent, 106);
        break;
      case R.id.submit_tv://提交订单
        orderCommit();
        break;
      default:
        break;
    }
    // Runs after every click, including unmatched IDs.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Branches on the result code the child screen returns, which uses the same values 102, 105
    // and 106 as the request codes.
    switch (resultCode) {
      case 102:
        // A picked address replaces the default one; the view is refreshed and fees are reloaded
        // for it.
        consigneeAddress = (SPConsigneeAddress) data.getSerializableExtra("consignee");
        updateProductView();
        loadFeeData();
        break;
      case 105:
        isInvoce = data.getBooleanExtra("isInvoce", true);
        invoiceTitle = data.getStringExtra("invoce_title");
        taxpayer = data.getStringExtra("taxpayer");
        invoiceDesc = data.getStringExtra("invoce_desc");
        // Either part missing shows the no-invoice text; otherwise the row shows title and
        // description joined by a dash, e.g. "Acme—Office".
        if (invoiceTitle == null || invoiceDesc == null)
          orderInvoiceView.setSubText("不开发票");
        else
          orderInvoiceView.setSubText(invoiceTitle + "—" + invoiceDesc);
        loadFeeData();
        break;
      case 106:
        message = data.getStringExtra("content");
        // An empty message restores the placeholder, but message stays the empty string and is
        // sent as an empty user_note.
        if (message.isEmpty()) {
          orderMessageView.setSubText(getString(R.string.send_seler_message));
        } else {
          orderMessageView.setSubText(message);
        }
        loadFeeData();
        break;
    }
  }

  private void orderCommit() {
    // Without an address, no request is sent.
    if (consigneeAddress == null) {
      showToast("请选择收货地址");
    } else {
      RequestParams requestParams = getRequestParameter(true);
      showLoadingSmallToast();
      SPShopRequest.submitPreSellOrder(requestParams,
          new SPSuccessListener() {
            @Override
            public void onRespone(String result, Object modelResult) {
              hideLoadingSmallToast();
              // The success result is passed on as the order number used to look up the amount to
              // pay.
              startUpPay((String) modelResult);
            }
          }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String result, int statusCode) {
              hideLoadingSmallToast();
              showFailedToast(result);
            }
          });
    }
  }

  private RequestParams getRequestParameter(boolean isSubmitOrder) {
    RequestParams requestParams = new RequestParams();
    // Only submission adds act and invoice fields. A null or empty title sends only the no-invoice
    // description, so taxpayer and description are omitted.
    if (isSubmitOrder) {
      requestParams.put("act", "submit_order");
      if (invoiceTitle == null || invoiceTitle.isEmpty()) {
        requestParams.put("invoice_desc", "不开发票");
      } else {
        requestParams.put("invoice_title", invoiceTitle);
        requestParams.put("taxpayer", taxpayer);
        requestParams.put("invoice_desc", invoiceDesc);
      }
    }
    // A missing address leaves out address_id, which happens for fee loads before any address is
    // known.
    if (consigneeAddress != null) {
      requestParams.put("address_id", consigneeAddress.getAddressID());
    }
    requestParams.put("goods_num", num);
    requestParams.put("pre_sell_id", promId);
    // user_note is always present; a null message becomes an empty string.
    if (message != null) {
      requestParams.put("user_note", message);
    } else {
      requestParams.put("user_note", "");
    }
    return requestParams;
  }

  private void startUpPay(final String masterOrderSN) {
    SPShopRequest.getOrderAmountWithMasterOrderSN(masterOrderSN,
        new SPSuccessListener() {
          @Override
          public void onRespone(String result, Object modelResult) {
            // A null result or a failed request leaves the user on this screen.
            if (modelResult != null) {
              HashMap<String, String> map = (HashMap<String, String>) modelResult;
              if (modelResult == null
                  || !(Double.valueOf(map.get("amount")) > 0)) {
                startupOrderList();
              } else {
                SPOrder order = new SPOrder(masterOrderSN,
                    map.get("amount"), false);
                // The integral value is copied from the same response onto the order before
                // payment.
                order.setIntegral(map.get("integral"));
                gotoPay(order);
              }
            }
          }
        }, new SPFailuredListener(this) {
          @Override
          public void onRespone(String result, int statusCode) {
            showFailedToast(result);
          }
        });
  }

  private void gotoPay(SPOrder order) {
    // Sets the application-wide fellBack field to 2 before opening the payment list.
    SPMobileApplication.getInstance().fellBack = 2;
    Intent intent = new Intent(SPConfirmPreSellOrderActivity.this, SPPayListActivity.class);
    intent.putExtra("order", order);
    startActivity(intent);
    // Finishing removes this screen, so back navigation from the payment list does not return to
    // the confirmation.
    finish();
  }

  private void startupOrderList() {
    Intent intent = new Intent(this, SPOrderListActivity.class);
    // Opens the list filtered to all order statuses, then closes this screen.
    intent.putExtra("orderStatus", SPOrderUtils.OrderStatus.all.value());
    startActivity(intent);
    finish();
  }
}
