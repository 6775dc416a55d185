/*
 * Holds one order decoded from JSON, including status text, payment state, store and pickup data,
 * consignee address, goods list, presale data, the amount breakdown as text, and the button flags
 * that decide which actions a screen offers. The key map renames most snake_case keys. A second
 * constructor builds a bare order for payment from just its number, amount and virtual flag. After
 * decoding, setters change only the id, status text, order amount, integral, and the virtual and
 * lifting flags.
 */
package com.melrerel.mall.model.order;

import com.melrerel.mall.model.SPModel;
import com.melrerel.mall.model.SPPreSell;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.shop.SPLiftingAddress;
import com.melrerel.mall.model.shop.SPStore;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 订单类
 * Amounts stay as text. shopId > 0 marks a self-pickup order; orderType 4 is a presale (定金) order.
 * virtual and lifting are set by the screens. shopOrderObj keeps the raw pickup record (bar_code ...).
 */
public class SPOrder implements SPModel, Serializable {

    /**
     * orderID is the internal id from order_id, and orderSN is the order number from order_sn. The
     * payment constructor sets only orderSN.
     */
    private String orderID;
    private String orderSN;
    private int orderType;
    private String orderStatusDesc;
    /**
     * 1 = 已支付
     */
    private int payStatus;
    private int storeId;
    private SPStore store;
    private int shopId;
    /**
     * Transient because org.json's JSONObject is not Serializable. After Java deserialization this
     * field is null, so check it before reading bar_code.
     */
    private transient JSONObject shopOrderObj;
    private SPLiftingOrder liftingOrder;
    private SPLiftingAddress liftingAddress;
    private String consignee;
    private String mobile;
    private String province;
    private String addressRegion;
    private String address;
    /**
     * products binds to a key named products and holds the order's goods as SPProduct items.
     */
    private List<SPProduct> products;
    /**
     * preSell is read from pre_sell and holds the presale data of an orderType 4 order.
     */
    private SPPreSell preSell;
    /**
     * All amounts are text. Parse each one before any arithmetic; for example, "100.00" and
     * "10.00" both need Double.parseDouble.
     */
    private String goodsPrice;
    private String shippingPrice;
    private String couponPrice;
    private String integralMoney;
    private String orderPromAmount;
    private String userMoney;
    private String paidMoney;
    private String totalAmount;
    private String orderAmount;
    /**
     * integral has a setter but no getter, and it binds to a key named integral.
     */
    private String integral;
    private String shippingName;
    private String payName;
    private String userNote;
    private String invoiceTitle;
    /**
     * taxpayer has no key-map entry, so it binds to a key named taxpayer.
     */
    private String taxpayer;
    /**
     * PHP seconds as text
     */
    private String addTime;
    private String shippingTime;
    /**
     * confirmTime is a long, unlike addTime and shippingTime, which stay as text.
     */
    private long confirmTime;
    /**
     * The button flags are ints read from keys ending in _btn, so test them numerically.
     */
    private int payBtn;
    /**
     * 1 / 2 = 可取消
     */
    private int cancelBtn;
    private int receiveBtn;
    private int shippingBtn;
    private int cancelInfoBtn;
    private int payTailBtn;
    /**
     * 虚拟商品订单
     */
    private boolean virtual;
    /**
     * 自提订单
     */
    private boolean lifting;

    /**
     * The no-argument constructor leaves every field at its default for decoding to fill.
     */
    public SPOrder() {
    }

    /**
     * 待支付的订单: 订单号, 应付金额, 是否虚拟商品订单
     */
    public SPOrder(String orderSN, String orderAmount, boolean virtual) {
        // Only these three fields are set. The rest stay null, 0 or false, so orderID is null and
        // payStatus is 0 in such an order.
        this.orderSN = orderSN;
        this.orderAmount = orderAmount;
        this.virtual = virtual;
    }

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // consignee, mobile, province, address, store, products, integral, taxpayer, virtual and
        // lifting keep their own names, and shopOrderObj binds to shop_order.
        return new String[]{
                "orderID", "order_id",
                "orderSN", "order_sn",
                "orderType", "order_type",
                "orderStatusDesc", "order_status_desc",
                "payStatus", "pay_status",
                "storeId", "store_id",
                "shopId", "shop_id",
                "shopOrderObj", "shop_order",
                "liftingOrder", "lifting_order",
                "liftingAddress", "lifting_address",
                "addressRegion", "address_region",
                "preSell", "pre_sell",
                "goodsPrice", "goods_price",
                "shippingPrice", "shipping_price",
                "couponPrice", "coupon_price",
                "integralMoney", "integral_money",
                "orderPromAmount", "order_prom_amount",
                "userMoney", "user_money",
                "paidMoney", "paid_money",
                "totalAmount", "total_amount",
                "orderAmount", "order_amount",
                "shippingName", "shipping_name",
                "payName", "pay_name",
                "userNote", "user_note",
                "invoiceTitle", "invoice_title",
                "addTime", "add_time",
                "shippingTime", "shipping_time",
                "confirmTime", "confirm_time",
                "payBtn", "pay_btn",
                "cancelBtn", "cancel_btn",
                "receiveBtn", "receive_btn",
                "shippingBtn", "shipping_btn",
                "cancelInfoBtn", "cancel_info_btn",
                "payTailBtn", "pay_tail_btn"
        };
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getStoreId() {
        return storeId;
    }

    public SPStore getStore() {
        return store;
    }

    public int getShopId() {
        return shopId;
    }

    /**
     * This is null after Java deserialization because the field is transient.
     */
    public JSONObject getShopOrderObj() {
        return shopOrderObj;
    }

    public SPLiftingOrder getLiftingOrder() {
        return liftingOrder;
    }

    public SPLiftingAddress getLiftingAddress() {
        return liftingAddress;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getAddressRegion() {
        return addressRegion;
    }

    public String getAddress() {
        return address;
    }

    public List<SPProduct> getProducts() {
        return products;
    }

    public SPPreSell getPreSell() {
        return preSell;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getShippingPrice() {
        return shippingPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getIntegralMoney() {
        return integralMoney;
    }

    public String getOrderPromAmount() {
        return orderPromAmount;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public String getPaidMoney() {
        return paidMoney;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    /**
     * Replaces the amount text as given, with no format check.
     */
    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getShippingName() {
        return shippingName;
    }

    public String getPayName() {
        return payName;
    }

    public String getUserNote() {
        return userNote;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getTaxpayer() {
        return taxpayer;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public int getPayBtn() {
        return payBtn;
    }

    public int getCancelBtn() {
        return cancelBtn;
    }

    public int getReceiveBtn() {
        return receiveBtn;
    }

    public int getShippingBtn() {
        return shippingBtn;
    }

    public int getCancelInfoBtn() {
        return cancelInfoBtn;
    }

    public int getPayTailBtn() {
        return payTailBtn;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public void setLifting(boolean lifting) {
        this.lifting = lifting;
    }
}
