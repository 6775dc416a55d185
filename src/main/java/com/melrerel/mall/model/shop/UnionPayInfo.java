package com.melrerel.mall.model.shop;

/**
 * UnionPay payment: tn is the trade number, signature checks the result; field names are the JSON keys.
 */
public class UnionPayInfo {

    /**
     * These names match the JSON keys, so renaming either field stops it being filled.
     */
    private String tn;
    private String signature;

    public String getTn() {
        return tn;
    }

    public String getSignature() {
        return signature;
    }
}
