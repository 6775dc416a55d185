/*
 * Holds one goods item decoded from JSON: names, images, prices as text, stock and sales figures,
 * points, promotion fields, and nested activity, price ladder, spec price and comment title data.
 * The key map renames the snake_case keys, while video, weight, activity, recommends, specGroupMap
 * and selecte bind to keys of their own names. After decoding, setters change only the price,
 * quantity, exchange points, spec group map and check mark. A product can hold further products in
 * recommends, and SPOrder keeps its goods as a list of this type.
 */
package com.melrerel.mall.model;

import com.melrerel.mall.entity.SPCommentTitleModel;
import com.melrerel.mall.model.shop.SPPriceLadder;
import com.melrerel.mall.model.shop.SPProductSpec;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 商品类
 * specGroupMap (规格名 -> 规格项) is built by the request code from the spec list; selecte is the
 * distribution screens' own check state.
 */
public class SPProduct implements SPModel, Serializable {

    private String goodsID;
    private String goodsName;
    private String goodsRemark;
    private String goodsImg;
    /**
     * A list read from goods_images. Check it for null and for being empty before taking an image
     * from it.
     */
    private List<String> goodsImages;
    private String video;
    /**
     * 1 = 已收藏
     */
    private int isCollect;
    private String itemId;
    private String recId;
    private int returnId;
    private int isComment;
    /**
     * The three prices stay as text, so comparing or summing them needs parsing, and a blank value
     * would fail Double.parseDouble.
     */
    private String shopPrice;
    private String marketPrice;
    private String memberGoodsPrice;
    private String specKeyName;
    private int goodsNum;
    private String weight;
    private String salesSum;
    /**
     * storeCount is the decoded stock, and setGoodsNum below does not compare against it.
     */
    private int storeCount;
    /**
     * 1 = 虚拟商品
     */
    private int isVirtual;
    private int virtualNum;
    private int giveIntegral;
    private int exchangeIntegral;
    private String pointRate;
    private int promId;
    /**
     * 1 抢购, 2 团购, 3 促销, 4 预售, 6 拼团
     */
    private int promType;
    /**
     * 活动结束时间 (PHP seconds)
     */
    private long endTime;
    /**
     * A double read from share_commission. Format it before display to hide binary rounding.
     */
    private double shareCommission;
    private String activityIsOn;
    private String favorableRate;
    /**
     * activity has no key-map entry, so it binds to a key named activity and holds the nested
     * promotion data.
     */
    private SPProductActivity activity;
    private List<SPPriceLadder> priceLadderList;
    /**
     * Read from the key spec_price, not spec_price_models. Renaming either side breaks the
     * binding.
     */
    private List<SPSpecPriceModel> specPriceModels;
    /**
     * Read from comment_title and decoded into SPCommentTitleModel.
     */
    private SPCommentTitleModel commentTitleModel;
    /**
     * recommends binds to a key named recommends, and each entry is again a full SPProduct.
     */
    private List<SPProduct> recommends;
    private Map<String, List<SPProductSpec>> specGroupMap;
    private int selecte;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // specPriceModels and commentTitleModel take the shortened keys spec_price and
        // comment_title rather than snake_case forms of their names.
        return new String[]{
                "goodsID", "goods_id",
                "goodsName", "goods_name",
                "goodsRemark", "goods_remark",
                "goodsImg", "goods_img",
                "goodsImages", "goods_images",
                "isCollect", "is_collect",
                "itemId", "item_id",
                "recId", "rec_id",
                "returnId", "return_id",
                "isComment", "is_comment",
                "shopPrice", "shop_price",
                "marketPrice", "market_price",
                "memberGoodsPrice", "member_goods_price",
                "specKeyName", "spec_key_name",
                "goodsNum", "goods_num",
                "salesSum", "sales_sum",
                "storeCount", "store_count",
                "isVirtual", "is_virtual",
                "virtualNum", "virtual_num",
                "giveIntegral", "give_integral",
                "exchangeIntegral", "exchange_integral",
                "pointRate", "point_rate",
                "promId", "prom_id",
                "promType", "prom_type",
                "endTime", "end_time",
                "shareCommission", "share_commission",
                "activityIsOn", "activity_is_on",
                "favorableRate", "favorable_rate",
                "priceLadderList", "price_ladder_list",
                "specPriceModels", "spec_price",
                "commentTitleModel", "comment_title"
        };
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsRemark() {
        return goodsRemark;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public List<String> getGoodsImages() {
        return goodsImages;
    }

    public String getVideo() {
        return video;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getItemId() {
        return itemId;
    }

    public String getRecId() {
        return recId;
    }

    public int getReturnId() {
        return returnId;
    }

    public int getIsComment() {
        return isComment;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    /**
     * Replaces the decoded price text as given. No parsing or format check happens here.
     */
    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getMemberGoodsPrice() {
        return memberGoodsPrice;
    }

    public String getSpecKeyName() {
        return specKeyName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    /**
     * Stores the count as given. Nothing here compares it with storeCount or rejects zero or
     * negative values.
     */
    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getWeight() {
        return weight;
    }

    public String getSalesSum() {
        return salesSum;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public int getVirtualNum() {
        return virtualNum;
    }

    public int getGiveIntegral() {
        return giveIntegral;
    }

    public int getExchangeIntegral() {
        return exchangeIntegral;
    }

    public void setExchangeIntegral(int exchangeIntegral) {
        this.exchangeIntegral = exchangeIntegral;
    }

    public String getPointRate() {
        return pointRate;
    }

    public int getPromId() {
        return promId;
    }

    public int getPromType() {
        return promType;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getShareCommission() {
        return shareCommission;
    }

    public String getActivityIsOn() {
        return activityIsOn;
    }

    public String getFavorableRate() {
        return favorableRate;
    }

    public SPProductActivity getActivity() {
        return activity;
    }

    public List<SPPriceLadder> getPriceLadderList() {
        return priceLadderList;
    }

    public List<SPSpecPriceModel> getSpecPriceModels() {
        return specPriceModels;
    }

    public SPCommentTitleModel getCommentTitleModel() {
        return commentTitleModel;
    }

    public List<SPProduct> getRecommends() {
        return recommends;
    }

    /**
     * Returns the field itself, so a caller editing the map edits this product's groups.
     */
    public Map<String, List<SPProductSpec>> getSpecGroupMap() {
        return specGroupMap;
    }

    public void setSpecGroupMap(Map<String, List<SPProductSpec>> specGroupMap) {
        this.specGroupMap = specGroupMap;
    }

    public int getSelecte() {
        return selecte;
    }

    public void setSelecte(int selecte) {
        this.selecte = selecte;
    }
}
