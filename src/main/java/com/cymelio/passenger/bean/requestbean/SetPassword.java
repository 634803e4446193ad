/*
 * Carries phone, token, password, sig and time as plain strings with matching getters and setters;
 * it stores whatever it is given and transforms nothing itself.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

/**
 * 设置或重置登录密码：password 与登录相同，用 HYDZ_AESKEY 加密
 */
public class SetPassword extends BaseRequestBean implements Serializable {
    private String phone;
    private String token;
    /**
     * Stored exactly as set: this class never converts the value, so any encoding must be applied
     * before setPassword is called.
     */
    private String password;
    private String sig;
    private String time;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
