/*
 * A plain bean holding mobile, name, reg_time, is_authentication, liveness and userSign for one
 * entry, with no key-mapping method.
 */
package com.melrerel.mall.model.person;

public class ZhiTui {

    private String mobile;
    /**
     * reg_time, is_authentication, liveness and userSign are ints that read 0 until set, so an
     * unset value cannot be told from a real 0.
     */
    private int reg_time;
    private int is_authentication;
    private String name;
    private int liveness;
    /**
     * userSign is the only camelCase field here; the rest are snake_case.
     */
    private int userSign;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getReg_time() {
        return reg_time;
    }

    public void setReg_time(int reg_time) {
        this.reg_time = reg_time;
    }

    public int getIs_authentication() {
        return is_authentication;
    }

    public void setIs_authentication(int is_authentication) {
        this.is_authentication = is_authentication;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLiveness() {
        return liveness;
    }

    public void setLiveness(int liveness) {
        this.liveness = liveness;
    }

    public int getUserSign() {
        return userSign;
    }

    public void setUserSign(int userSign) {
        this.userSign = userSign;
    }
}
