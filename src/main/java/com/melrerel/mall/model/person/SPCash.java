/*
 * Holds the withdrawal settings and the user's withdrawal details, mostly as strings, and pairs
 * fourteen of its fields with snake_case JSON keys. Limits and fees such as minCash, maxCash,
 * serviceRatio and the service-money bounds are text, so any fee or limit calculation parses them
 * first. Nothing here checks that a minimum lies below its maximum.
 */
package com.melrerel.mall.model.person;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 提现
 *
 */

public class SPCash implements SPModel, Serializable {


    /**
     * cashOpen, cashAlipay and cashUnionpay are Strings rather than booleans, so checks on them
     * compare text.
     */
    private String cashOpen;//提现是否开启
    private String realname;// 提现人的真实姓名
    private String cashAlipay;//是否开启提现到支付宝
    private String openid;// 提现用户的openid
    private String nickName; //提现人的昵称
    /**
     * No fee is computed in this class; the ratio and both bounds are only stored.
     */
    private String serviceRatio; // 手续费比例
    private String minServiceMoney; //最低手续费
    private String maxServiceMoney; //最高手续费
    private String minCash; // 提现金额低于此值不允许提现
    private String maxCash;// 提现金额超过此值不允许提现
    /**
     * countCash is text like the other amounts, so a comparison against it must parse both sides.
     */
    private String countCash; // 提现额度达到此值时 体现无需手续费
    private String cashTimes;//提现机会
    private String bankName;//银行卡提现名称
    private String cashUnionpay;//是否开启提现到银行卡
    /**
     * money is a String balance that stays null until set.
     */
    private String money;//可提现余额
    /**
     * is_first is the only int field, so it reads 0 until set, which by its own comment means no
     * withdrawal exists.
     */
    private int is_first;//是否存在提现 0：不存在 1：存在

    public String getCashOpen() {
        return cashOpen;
    }

    public void setCashOpen(String cashOpen) {
        this.cashOpen = cashOpen;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCashAlipay() {
        return cashAlipay;
    }

    public void setCashAlipay(String cashAlipay) {
        this.cashAlipay = cashAlipay;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getServiceRatio() {
        return serviceRatio;
    }

    public void setServiceRatio(String serviceRatio) {
        this.serviceRatio = serviceRatio;
    }

    public String getMinServiceMoney() {
        return minServiceMoney;
    }

    public void setMinServiceMoney(String minServiceMoney) {
        this.minServiceMoney = minServiceMoney;
    }

    public String getMaxServiceMoney() {
        return maxServiceMoney;
    }

    public void setMaxServiceMoney(String maxServiceMoney) {
        this.maxServiceMoney = maxServiceMoney;
    }

    public String getMinCash() {
        return minCash;
    }

    public void setMinCash(String minCash) {
        this.minCash = minCash;
    }

    public String getMaxCash() {
        return maxCash;
    }

    public void setMaxCash(String maxCash) {
        this.maxCash = maxCash;
    }

    public String getCountCash() {
        return countCash;
    }

    public void setCountCash(String countCash) {
        this.countCash = countCash;
    }

    public String getCashTimes() {
        return cashTimes;
    }

    public void setCashTimes(String cashTimes) {
        this.cashTimes = cashTimes;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCashUnionpay() {
        return cashUnionpay;
    }

    public void setCashUnionpay(String cashUnionpay) {
        this.cashUnionpay = cashUnionpay;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int isIs_first() {
        return is_first;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    /**
     * Twenty-eight strings make fourteen pairs, each field name followed by its key. For example,
     * "nickName" pairs with "nick_name". The fields money and is_first are not listed. The comma
     * after the last pair adds no element, since Java allows a trailing comma in an array
     * initializer.
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "cashOpen", "cash_open",
                "realname", "realname",
                "cashAlipay", "cash_alipay",
                "openid", "openid",
                "nickName", "nick_name",
                "serviceRatio", "service_ratio",
                "minServiceMoney", "min_service_money",
                "maxServiceMoney", "max_service_money",
                "minCash", "min_cash",
                "maxCash", "max_cash",
                "countCash", "count_cash",
                "cashTimes", "cash_times",
                "bankName", "bank_name",
                "cashUnionpay", "cash_unionpay",
        };
    }
}
