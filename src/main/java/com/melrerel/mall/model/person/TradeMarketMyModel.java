/*
 * Carries one of the current user's trade-market orders with snake-case field names. It has
 * getters only, so no value can change once the object is filled.
 */
package com.melrerel.mall.model.person;

/**
 * One of my trade-market orders; field names are the JSON keys.
 */
public class TradeMarketMyModel {

    private int id;
    private String order_sn;
    private int num;
    private int surplus_num;
    private String price;
    private String money;
    private String brokerage;
    /**
     * is_cancel and is_complete are int flags. Each defaults to 0 when the payload leaves it out.
     */
    private int is_cancel;
    private int is_complete;
    /**
     * PHP time in seconds
     */
    private int add_time;

    public int getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getNum() {
        return num;
    }

    public int getSurplus_num() {
        return surplus_num;
    }

    public String getPrice() {
        return price;
    }

    public String getMoney() {
        return money;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public int getIs_cancel() {
        return is_cancel;
    }

    public int getIs_complete() {
        return is_complete;
    }

    public int getAdd_time() {
        return add_time;
    }
}
