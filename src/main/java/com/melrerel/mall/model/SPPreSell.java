/*
 * Holds one pre-sale record and pairs each of its fields with a snake_case JSON key. Every value
 * is kept as a String, including counts, prices and times, so whoever reads them parses them
 * first. The getters and setters only read and write the fields, with no checks or conversion, and
 * any field never set stays null.
 */
package com.melrerel.mall.model;

import java.io.Serializable;

/**
 * 预售信息类
 *
 */
public class SPPreSell implements SPModel , Serializable {

    /**
     * Each of the seventeen fields below is listed once in replaceKeyFromPropertyName, paired with
     * its JSON key.
     */
    private String preSellId;		//预售ID
    private String goodsId;			//商品ID
    private String goodsName;		//商品名称
    private String itemId;
    private String itemName;		//商品型号
    private String title;			//商品标题
    private String desc;			//商品描述
    /**
     * depositGoodsNum, depositOrderNum and stockNum are numbers held as text, and nothing here
     * checks that they agree with one another.
     */
    private String depositGoodsNum;	//库存量
    private String depositOrderNum;	//预售订单数
    private String stockNum;		//可预售数
	/**
	 * The four time fields are plain strings with no format enforced here, so comparing times, or
	 * checking that selling comes before paying, happens outside this class.
	 */
	private String sellStartTime;	//开始预售时间
	private String sellEndTime;		//预售结束时间
    private String payStartTime;	//付款开始时间
    private String payEndTime;		//付款结束时间
    /**
     * depositPrice is text, so it must be parsed before any arithmetic.
     */
    private String depositPrice;	//定金
    private String deliveryTimeDesc;	//发货时间描述
    /**
     * isFinished is a String rather than a boolean, so a check on it compares text.
     */
    private String isFinished;		//是否已结束

    /**
     * The returned array is flat and read two at a time: each even index holds a field name and
     * the next odd index holds its JSON key. For example, index 0 "preSellId" pairs with index 1
     * "pre_sell_id". The "title" and "desc" fields pair with keys of the same name. There are
     * thirty-four strings, making seventeen pairs, and an odd count would leave a name without a
     * key.
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
				"preSellId", "pre_sell_id",
				"goodsId", "goods_id",
				"goodsName", "goods_name",
				"itemId", "item_id",
				"itemName", "item_name",
				"title", "title",
				"desc", "desc",
				"depositGoodsNum", "deposit_goods_num",
				"depositOrderNum", "deposit_order_num",
				"stockNum", "stock_num",
				"sellStartTime", "sell_start_time",
				"sellEndTime", "sell_end_time",
				"payStartTime", "pay_start_time",
				"payEndTime", "pay_end_time",
				"depositPrice", "deposit_price",
				"deliveryTimeDesc", "delivery_time_desc",
				"isFinished", "is_finished"
		};
    }

	public String getPreSellId() {
		return preSellId;
	}

	public void setPreSellId(String preSellId) {
		this.preSellId = preSellId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDepositGoodsNum() {
		return depositGoodsNum;
	}

	public void setDepositGoodsNum(String depositGoodsNum) {
		this.depositGoodsNum = depositGoodsNum;
	}

	public String getDepositOrderNum() {
		return depositOrderNum;
	}

	public void setDepositOrderNum(String depositOrderNum) {
		this.depositOrderNum = depositOrderNum;
	}

	public String getStockNum() {
		return stockNum;
	}

	public void setStockNum(String stockNum) {
		this.stockNum = stockNum;
	}

	public void setSellStartTime(String sellStartTime) { this.sellStartTime = sellStartTime;}

	public String getSellStartTime() {
		return sellStartTime;
	}

	public void setSellEndTime(String sellEndTime) {
		this.sellEndTime = sellEndTime;
	}

	public String getSellEndTime() {
		return sellEndTime;
	}

	public String getPayStartTime() {
		return payStartTime;
	}

	public void setPayStartTime(String payStartTime) {
		this.payStartTime = payStartTime;
	}

	public String getPayEndTime() {
		return payEndTime;
	}

	public void setPayEndTime(String payEndTime) {
		this.payEndTime = payEndTime;
	}

	public String getDepositPrice() {
		return depositPrice;
	}

	public void setDepositPrice(String depositPrice) {
		this.depositPrice = depositPrice;
	}

	public String getDeliveryTimeDesc() {
		return deliveryTimeDesc;
	}

	public void setDeliveryTimeDesc(String deliveryTimeDesc) {
		this.deliveryTimeDesc = deliveryTimeDesc;
	}

	public String getIsFinished() {
		return isFinished;
	}

	public void setIsFinished(String isFinished) {
		this.isFinished = isFinished;
	}
}
