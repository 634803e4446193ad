/*
 * Holds the version, model, phone and token values for an online-sale login.
 */
package com.cymelio.passenger.bean.onlinesalebean;

public class OnlineSaleLogin {
    /**
     * These fields are package-private, so classes in this package can read them without the
     * accessors.
     */
    String version,model, defPhone, defToken;

    public String getDefToken() {
        return defToken;
    }

    public void setDefToken(String defToken) {
        this.defToken = defToken;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDefPhone() {
        return defPhone;
    }

    public void setDefPhone(String defPhone) {
        this.defPhone = defPhone;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * getPhone/setPhone and getToken/setToken are aliases for defPhone and defToken, so a write
     * through either name overwrites the same field.
     */
    public String getPhone() {
        return defPhone;
    }

    public void setPhone(String phone) {
        this.defPhone = phone;
    }

    public String getToken() {
        return defToken;
    }

    public void setToken(String token) {
        this.defToken = token;
    }
}
