/*
 * Groups one asset snapshot, a recovery flag and a list of log entries. The nested beans use
 * snake_case field names directly, with no key-mapping method. AssetBean has the same nine fields
 * as Wallet, and LogBean adds type, add_time, order_id and content to those nine. Balances are
 * strings, while ids, times and flags are ints.
 */
package com.melrerel.mall.model.person;

import java.util.List;

public class JiKeDou {
    /**
     * asset and log stay null until their setters run, so a reader needs a null check before use.
     */
    private AssetBean asset;
    /**
     * is_recovery is an int flag that reads 0 when never set. Its other values are not defined
     * here.
     */
    private int is_recovery;
    /**
     * setLog stores the reference it is given, so the caller and this object share the same List,
     * and later changes to it show through getLog.
     */
    private List<LogBean> log;

    public AssetBean getAsset() {
        return asset;
    }

    public int getIs_recovery() {
        return is_recovery;
    }

    public void setIs_recovery(int is_recovery) {
        this.is_recovery = is_recovery;
    }

    public void setAsset(AssetBean asset) {
        this.asset = asset;
    }

    public List<LogBean> getLog() {
        return log;
    }

    public void setLog(List<LogBean> log) {
        this.log = log;
    }

    /**
     * Because AssetBean is a static nested class, it can be created without a JiKeDou instance.
     */
    public static class AssetBean {

        /**
         * id and user_id are ints that default to 0. Every balance after them is a String, parsed
         * before any sum and null until set.
         */
        private int id;
        private int user_id;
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

    /**
     * One log row, holding the nine asset fields plus type, add_time, order_id and content. Like
     * AssetBean, it is static and can be built without an outer instance.
     */
    public static class LogBean {

        private int id;
        private int user_id;
        private String gold_coin;
        private String JKbean;
        /**
         * type is an int with no meaning fixed here, and it reads 0 when not set.
         */
        private int type;
        /**
         * add_time is a plain int with no unit or format fixed here.
         */
        private int add_time;
        private String daily_red_envelope;
        private String coupons;
        /**
         * order_id is an int, so an entry with no order reads 0.
         */
        private int order_id;
        private String pension_points;
        private String doc;
        private String cns;
        /**
         * content is free text kept as a String.
         */
        private String content;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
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

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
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
}
