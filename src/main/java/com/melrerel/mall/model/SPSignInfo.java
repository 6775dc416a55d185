/*
 * Holds one user's sign-in record as ten String fields, pairing each field with a JSON key. Counts
 * such as signTotal and signCount are text, so they must be parsed before arithmetic. The getters
 * and setters just read and write fields, and an unset field stays null.
 */
package com.melrerel.mall.model;

import java.io.Serializable;

public class SPSignInfo implements SPModel, Serializable {
    private String userId;
    private String nickname;
    private String mobile;
    private String id;
    /**
     * signTotal, signCount, signLast and signTime are separate strings, and nothing here keeps
     * them consistent with one another.
     */
    private String signTotal;
    private String signCount;
    private String signLast;
    private String signTime;
    /**
     * cumtrapz is stored as a String like the other fields.
     */
    private String cumtrapz;
    private String thisMonth;

    /**
     * Pairs of property name and JSON key; nickname, mobile, id and cumtrapz are paired with keys of
     * the same name.
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // Twenty strings make ten pairs. For example, index 8 "signTotal" pairs with index 9
        // "sign_total".
        return new String[]{"userId", "user_id",
                "nickname", "nickname",
                "mobile", "mobile",
                "id", "id",
                "signTotal", "sign_total",
                "signCount", "sign_count",
                "signLast", "sign_last",
                "signTime", "sign_time",
                "cumtrapz", "cumtrapz",
                "thisMonth", "this_month"
                };
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSignTotal() {
        return signTotal;
    }

    public void setSignTotal(String signTotal) {
        this.signTotal = signTotal;
    }

    public String getSignCount() {
        return signCount;
    }

    public void setSignCount(String signCount) {
        this.signCount = signCount;
    }

    public String getSignLast() {
        return signLast;
    }

    public void setSignLast(String signLast) {
        this.signLast = signLast;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getCumtrapz() {
        return cumtrapz;
    }

    public void setCumtrapz(String cumtrapz) {
        this.cumtrapz = cumtrapz;
    }

    public String getThisMonth() {
        return thisMonth;
    }

    public void setThisMonth(String thisMonth) {
        this.thisMonth = thisMonth;
    }
}
