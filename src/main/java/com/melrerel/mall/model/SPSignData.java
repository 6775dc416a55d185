/*
 * Gathers sign-in data. It holds a descriptive text and points as strings, raw JSON objects for
 * the info and config parts, and typed SPSignInfo and SPSignConfig holders for those same parts.
 * Java serialization keeps the strings and the typed holders but drops the raw JSON objects.
 */
package com.melrerel.mall.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SPSignData implements SPModel, Serializable {
    /**
     * Because infoObj and configObj are transient, default Java serialization skips them, and both
     * are null after deserialization. signInfo and signConfig are written along with the object,
     * which works because SPSignInfo and SPSignConfig implement Serializable.
     */
    private transient JSONObject infoObj;
    private String str; //签到描述
    private String jifen;//签到获得积分
    private transient JSONObject configObj;
    private SPSignInfo signInfo;
    private SPSignConfig signConfig;
    private String tab;//签到及每周连签配置
    private String displaySign;//是否显示签到

    /**
     * Six pairs. The key "info" pairs with the raw infoObj and "config" with configObj. signInfo
     * and signConfig have no pair in this array.
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"infoObj", "info",
                "str", "str",
                "jifen", "jifen",
                "configObj", "config",
                "tab", "tab",
                "displaySign", "display_sign"};
    }

    public JSONObject getInfoObj() {
        return infoObj;
    }

    public void setInfoObj(JSONObject infoObj) {
        this.infoObj = infoObj;
    }

    public SPSignInfo getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(SPSignInfo signInfo) {
        this.signInfo = signInfo;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public JSONObject getConfigObj() {
        return configObj;
    }

    public void setConfigObj(JSONObject configObj) {
        this.configObj = configObj;
    }

    public SPSignConfig getSignConfig() {
        return signConfig;
    }

    public void setSignConfig(SPSignConfig signConfig) {
        this.signConfig = signConfig;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getDisplaySign() {
        return displaySign;
    }

    public void setDisplaySign(String displaySign) {
        this.displaySign = displaySign;
    }
}
