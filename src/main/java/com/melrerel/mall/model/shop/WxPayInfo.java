/*
 * Carries the parameters of a WeChat payment request, each as a String. Only packageValue and
 * extData are renamed, from package and extdata.
 */
package com.melrerel.mall.model.shop;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 微信支付参数 (fields as WeChat names them; package is a Java keyword, hence packageValue)
 */
public class WxPayInfo implements SPModel, Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * timestamp stays a String, so no numeric conversion happens here.
     */
    private String timestamp;
    /**
     * Filled from the key package through the pair table. Renaming this field means the pair must
     * be updated too.
     */
    private String packageValue;
    private String sign;
    private String extData;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "packageValue", "package",
                "extData", "extdata"
        };
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getExtData() {
        return extData;
    }
}
