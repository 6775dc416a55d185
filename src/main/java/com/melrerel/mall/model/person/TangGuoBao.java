/*
 * A plain bean for one record holding ids, an order number, amounts and release-schedule values,
 * named in snake_case with no key-mapping method. Counts, days, times and flags are ints that read
 * 0 until set. Amounts such as JKbean and release_JKbean are strings that stay null until set.
 * Nothing here derives or checks one value from the others.
 */
package com.melrerel.mall.model.person;

public class TangGuoBao {


    private int id;
    private int c_id;
    private int liveness;
    private int add_time;
    /**
     * order_sn is a String, unlike the int ids, so it can keep leading zeros or letters.
     */
    private String order_sn;
    /**
     * JKbean, release_JKbean, single_release_coin and surplus_release_JKbean are strings, so any
     * sum across them must parse each one first.
     */
    private String JKbean;
    private String release_JKbean;
    /**
     * release_cycle, num and surplus_days are ints with no range checked here; their setters
     * accept negative values too.
     */
    private int release_cycle;
    private int num;
    private int user_id;
    private String single_release_coin;
    private String surplus_release_JKbean;
    private int surplus_days;
    /**
     * is_complete is an int flag that reads 0 when never set.
     */
    private int is_complete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJKbean() {
        return JKbean;
    }

    public void setJKbean(String JKbean) {
        this.JKbean = JKbean;
    }

    public String getRelease_JKbean() {
        return release_JKbean;
    }

    public void setRelease_JKbean(String release_JKbean) {
        this.release_JKbean = release_JKbean;
    }

    public int getRelease_cycle() {
        return release_cycle;
    }

    public void setRelease_cycle(int release_cycle) {
        this.release_cycle = release_cycle;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getSingle_release_coin() {
        return single_release_coin;
    }

    public void setSingle_release_coin(String single_release_coin) {
        this.single_release_coin = single_release_coin;
    }

    public String getSurplus_release_JKbean() {
        return surplus_release_JKbean;
    }

    public void setSurplus_release_JKbean(String surplus_release_JKbean) {
        this.surplus_release_JKbean = surplus_release_JKbean;
    }

    public int getSurplus_days() {
        return surplus_days;
    }

    public void setSurplus_days(int surplus_days) {
        this.surplus_days = surplus_days;
    }

    public int getIs_complete() {
        return is_complete;
    }

    public void setIs_complete(int is_complete) {
        this.is_complete = is_complete;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getLiveness() {
        return liveness;
    }

    public void setLiveness(int liveness) {
        this.liveness = liveness;
    }

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
