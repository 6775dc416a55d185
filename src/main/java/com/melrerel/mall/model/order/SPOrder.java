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
    private transient JSONObject shopOrderObj;
    private SPLiftingOrder liftingOrder;
    private SPLiftingAddress liftingAddress;
    private String consignee;
    private String mobile;
    private String province;
    private String addressRegion;
    private String address;
    private List<SPProduct> products;
    private SPPreSell preSell;
    private String goodsPrice;
    private String shippingPrice;
    private String couponPrice;
    private String integralMoney;
    private String orderPromAmount;
    private String userMoney;
    private String paidMoney;
    private String totalAmount;
    private String orderAmount;
    private String integral;
    private String shippingName;
    private String payName;
    private String userNote;
    private String invoiceTitle;
    private String taxpayer;
    /**
     * PHP seconds as text
     */
    private String addTime;
    private String shippingTime;
    private long confirmTime;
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

    public SPOrder() {
    }

    /**
     * 待支付的订单: 订单号, 应付金额, 是否虚拟商品订单
     */
    public SPOrder(String orderSN, String orderAmount, boolean virtual) {
        this.orderSN = orderSN;
        this.orderAmount = orderAmount;
        this.virtual = virtual;
    }

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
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

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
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

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public SPStore getStore() {
        return store;
    }

    public void setStore(SPStore store) {
        this.store = store;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public JSONObject getShopOrderObj() {
        return shopOrderObj;
    }

    public void setShopOrderObj(JSONObject shopOrderObj) {
        this.shopOrderObj = shopOrderObj;
    }

    public SPLiftingOrder getLiftingOrder() {
        return liftingOrder;
    }

    public void setLiftingOrder(SPLiftingOrder liftingOrder) {
        this.liftingOrder = liftingOrder;
    }

    public SPLiftingAddress getLiftingAddress() {
        return liftingAddress;
    }

    public void setLiftingAddress(SPLiftingAddress liftingAddress) {
        this.liftingAddress = liftingAddress;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAddressRegion() {
        return addressRegion;
    }

    public void setAddressRegion(String addressRegion) {
        this.addressRegion = addressRegion;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<SPProduct> getProducts() {
        return products;
    }

    public void setProducts(List<SPProduct> products) {
        this.products = products;
    }

    public SPPreSell getPreSell() {
        return preSell;
    }

    public void setPreSell(SPPreSell preSell) {
        this.preSell = preSell;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(String shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getIntegralMoney() {
        return integralMoney;
    }

    public void setIntegralMoney(String integralMoney) {
        this.integralMoney = integralMoney;
    }

    public String getOrderPromAmount() {
        return orderPromAmount;
    }

    public void setOrderPromAmount(String orderPromAmount) {
        this.orderPromAmount = orderPromAmount;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getPaidMoney() {
        return paidMoney;
    }

    public void setPaidMoney(String paidMoney) {
        this.paidMoney = paidMoney;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getShippingName() {
        return shippingName;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getUserNote() {
        return userNote;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getTaxpayer() {
        return taxpayer;
    }

    public void setTaxpayer(String taxpayer) {
        this.taxpayer = taxpayer;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public void setShippingTime(String shippingTime) {
        this.shippingTime = shippingTime;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public int getPayBtn() {
        return payBtn;
    }

    public void setPayBtn(int payBtn) {
        this.payBtn = payBtn;
    }

    public int getCancelBtn() {
        return cancelBtn;
    }

    public void setCancelBtn(int cancelBtn) {
        this.cancelBtn = cancelBtn;
    }

    public int getReceiveBtn() {
        return receiveBtn;
    }

    public void setReceiveBtn(int receiveBtn) {
        this.receiveBtn = receiveBtn;
    }

    public int getShippingBtn() {
        return shippingBtn;
    }

    public void setShippingBtn(int shippingBtn) {
        this.shippingBtn = shippingBtn;
    }

    public int getCancelInfoBtn() {
        return cancelInfoBtn;
    }

    public void setCancelInfoBtn(int cancelInfoBtn) {
        this.cancelInfoBtn = cancelInfoBtn;
    }

    public int getPayTailBtn() {
        return payTailBtn;
    }

    public void setPayTailBtn(int payTailBtn) {
        this.payTailBtn = payTailBtn;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isLifting() {
        return lifting;
    }

    public void setLifting(boolean lifting) {
        this.lifting = lifting;
    }
}
