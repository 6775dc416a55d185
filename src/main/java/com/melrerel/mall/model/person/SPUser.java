/*
 * Holds the signed-in user's profile, balances and order counters as plain fields, and is
 * Serializable so one instance can be written out whole. replaceKeyFromPropertyName pairs
 * seventeen camel-case properties with their snake-case JSON keys. Only userID, token and mobile
 * have setters, so every other value is fixed once the object is filled. Money-like values such as
 * userMoney, payPoints and JKbean are Strings. Flags and counters are ints, so they read as 0 when
 * the payload leaves them out.
 */
package com.melrerel.mall.model.person;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 用户信息类
 * The logged-in user as the server returns it (User/userinfo); kept by SPMobileApplication and passed
 * in Intents, so it is Serializable. Counts and flags the screens compare are ints, money stays a String.
 */
public class SPUser implements SPModel, Serializable {

    private String userID;
    /**
     * token is not listed in the key table. It is one of the three fields a caller can replace
     * through a setter.
     */
    private String token;
    private String mobile;
    private String nickName;
    private String headPic;
    /**
     * 1 男, 2 女, 0 保密
     */
    private int sex;
    /**
     * Kept as a String, so the text arrives unchanged; parse it before doing any arithmetic or
     * comparison.
     */
    private String userMoney;
    private String payPoints;
    private String paypwd;
    /**
     * 实名认证状态: 2 = 已认证
     */
    private int hasAuthed;
    /**
     * 支付宝认证状态: 0 = 未认证
     */
    private int aliPayHasAuthed;
    private int grade;
    private int starsGrade;
    private String day;
    private String levelName;
    private int cartCount;
    private int waitPay;
    private int waitSend;
    private int waitReceive;
    private int unCommentCount;
    private int commentCount;
    private int returnCount;
    private int serviceCount;
    /**
     * JKbean, surplus_release_JKbean, tangguobao and is_distribution are not listed in
     * replaceKeyFromPropertyName. Each camel-case field above them does have a snake-case pair
     * there.
     */
    private String JKbean;
    private String surplus_release_JKbean;
    private String tangguobao;
    /**
     * 分销状态: 1 / 2
     */
    private int is_distribution;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // Each even index holds a property name and the next index holds its JSON key, giving 34
        // strings for 17 fields. The keys are not a mechanical conversion: unCommentCount pairs
        // with uncomment_count and nickName with nickname. A new field therefore needs its own
        // pair written by hand.
        return new String[]{
                "userID", "user_id",
                "nickName", "nickname",
                "headPic", "head_pic",
                "userMoney", "user_money",
                "payPoints", "pay_points",
                "hasAuthed", "has_authed",
                "aliPayHasAuthed", "ali_pay_has_authed",
                "starsGrade", "stars_grade",
                "levelName", "level_name",
                "cartCount", "cart_count",
                "waitPay", "wait_pay",
                "waitSend", "wait_send",
                "waitReceive", "wait_receive",
                "unCommentCount", "uncomment_count",
                "commentCount", "comment_count",
                "returnCount", "return_count",
                "serviceCount", "service_count"
        };
    }

    public String getUserID() {
        return userID;
    }

    /**
     * setUserID, setToken and setMobile are the only setters, so these three are the only fields a
     * caller can overwrite after the object is built.
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getSex() {
        return sex;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public String getPayPoints() {
        return payPoints;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public int getHasAuthed() {
        return hasAuthed;
    }

    public int getAliPayHasAuthed() {
        return aliPayHasAuthed;
    }

    public int getGrade() {
        return grade;
    }

    public int getStarsGrade() {
        return starsGrade;
    }

    public String getDay() {
        return day;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getCartCount() {
        return cartCount;
    }

    public int getWaitPay() {
        return waitPay;
    }

    public int getWaitSend() {
        return waitSend;
    }

    public int getWaitReceive() {
        return waitReceive;
    }

    public int getUnCommentCount() {
        return unCommentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getReturnCount() {
        return returnCount;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public String getJKbean() {
        return JKbean;
    }

    public String getSurplus_release_JKbean() {
        return surplus_release_JKbean;
    }

    public String getTangguobao() {
        return tangguobao;
    }

    public int getIs_distribution() {
        return is_distribution;
    }
}
