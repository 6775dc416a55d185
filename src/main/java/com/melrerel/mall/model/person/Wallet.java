/*
 * A plain bean for one balance record: an int id and user_id plus seven balances kept as strings,
 * with snake_case names and no key-mapping method. It has the same nine fields as
 * JiKeDou.AssetBean.
 */
package com.melrerel.mall.model.person;

public class Wallet {

    /**
     * id and user_id are ints, so when never set they read 0 rather than null.
     */
    private int id;
    private int user_id;
    /**
     * The balances from here on are strings that stay null until set, so arithmetic on them needs
     * parsing and a null check.
     */
    private String gold_coin;
    private String JKbean;
    private String daily_red_envelope;
    private String coupons;
    private String pension_points;
    private String doc;
    private String cns;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getGold_coin() {
        return gold_coin;
    }

    public void setGold_coin(String gold_coin) {
        this.gold_coin = gold_coin;
    }

    public String getJKbean() {
        return JKbean;
    }

    public void setJKbean(String JKbean) {
        this.JKbean = JKbean;
    }

    public String getDaily_red_envelope() {
        return daily_red_envelope;
    }

    public void setDaily_red_envelope(String daily_red_envelope) {
        this.daily_red_envelope = daily_red_envelope;
    }

    public String getCoupons() {
        return coupons;
    }

    public void setCoupons(String coupons) {
        this.coupons = coupons;
    }

    public String getPension_points() {
        return pension_points;
    }

    public void setPension_points(String pension_points) {
        this.pension_points = pension_points;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public String getCns() {
        return cns;
    }

    public void setCns(String cns) {
        this.cns = cns;
    }
}
