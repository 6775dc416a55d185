/*
 * Holds the sign-in settings as four String fields and pairs each one with a snake_case JSON key.
 * The accessors only read and write the fields.
 */
package com.melrerel.mall.model;

import java.io.Serializable;

public class SPSignConfig implements SPModel, Serializable {
    /**
     * signOnOff is text rather than a boolean, so an on/off check compares strings.
     */
    private String signOnOff;
    private String signIntegral;
    private String signSigncount;
    private String signAward;

    /**
     * A flat array of eight strings, read as name/key pairs. For example, "signSigncount" at index
     * 4 pairs with "sign_signcount" at index 5.
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"signOnOff", "sign_on_off",
                "signIntegral", "sign_integral",
                "signSigncount", "sign_signcount",
                "signAward", "sign_award"};
    }

    public String getSignOnOff() {
        return signOnOff;
    }

    public void setSignOnOff(String signOnOff) {
        this.signOnOff = signOnOff;
    }

    public String getSignIntegral() {
        return signIntegral;
    }

    public void setSignIntegral(String signIntegral) {
        this.signIntegral = signIntegral;
    }

    public String getSignSigncount() {
        return signSigncount;
    }

    public void setSignSigncount(String signSigncount) {
        this.signSigncount = signSigncount;
    }

    public String getSignAward() {
        return signAward;
    }

    public void setSignAward(String signAward) {
        this.signAward = signAward;
    }
}
