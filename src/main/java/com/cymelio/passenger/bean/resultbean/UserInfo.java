/*
 * Holds a reply with strings such as Nick, HeadUrl, Phone, Age and Corp, ints such as Gender,
 * AuthState, UserType and DriverAuth, a double Level, an error number and a list of AuthCarsBean
 * entries. All setters are grouped before all getters, and each getter returns its field exactly
 * as last set. Neither this class nor AuthCarsBean implements Serializable.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class UserInfo {

    private String Nick;
    private String HeadUrl;
    private String Phone;
    /**
     * A double, so fractional values are kept; it defaults to 0.0 when never set.
     */
    private double Level;
    private int Gender;
    /**
     * Kept as a String, not a number; no parsing or range check happens here.
     */
    private String Age;
    private String Industry;
    private String Corp;
    private String Employ;
    private String UserSign;
    private int AuthState;
    private int UserType;
    private String UserTDesc;
    private int DriverAuth;
    /**
     * The error number lives in the same object as the other values; an instance whose only set
     * field is ErrNo has every other String null and every other number 0.
     */
    private int ErrNo;
    /**
     * Null until setAuthCars is called; the caller's list is kept by reference, so later changes
     * to it show through getAuthCars.
     */
    private List<AuthCarsBean> AuthCars;

    /**
     * Each setter overwrites its field with no validation; null and empty strings are stored as
     * given.
     */
    public void setNick(String Nick) {
        this.Nick = Nick;
    }

    public void setHeadUrl(String HeadUrl) {
        this.HeadUrl = HeadUrl;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setLevel(double Level) {
        this.Level = Level;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public void setAge(String Age) {
        this.Age = Age;
    }

    public void setIndustry(String Industry) {
        this.Industry = Industry;
    }

    public void setCorp(String Corp) {
        this.Corp = Corp;
    }

    public void setEmploy(String Employ) {
        this.Employ = Employ;
    }

    public void setUserSign(String UserSign) {
        this.UserSign = UserSign;
    }

    public void setAuthState(int AuthState) {
        this.AuthState = AuthState;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public void setUserTDesc(String UserTDesc) {
        this.UserTDesc = UserTDesc;
    }

    public void setDriverAuth(int DriverAuth) {
        this.DriverAuth = DriverAuth;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public void setAuthCars(List<AuthCarsBean> AuthCars) {
        this.AuthCars = AuthCars;
    }

    /**
     * No defaults are substituted on read, so unset Strings come back null.
     */
    public String getNick() {
        return Nick;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public String getPhone() {
        return Phone;
    }

    public double getLevel() {
        return Level;
    }

    public int getGender() {
        return Gender;
    }

    public String getAge() {
        return Age;
    }

    public String getIndustry() {
        return Industry;
    }

    public String getCorp() {
        return Corp;
    }

    public String getEmploy() {
        return Employ;
    }

    public String getUserSign() {
        return UserSign;
    }

    public int getAuthState() {
        return AuthState;
    }

    public int getUserType() {
        return UserType;
    }

    public String getUserTDesc() {
        return UserTDesc;
    }

    public int getDriverAuth() {
        return DriverAuth;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public List<AuthCarsBean> getAuthCars() {
        return AuthCars;
    }

    /**
     * Static nested class with four strings, Brand, PictUrl, Color and CarNo, and no reference
     * back to a UserInfo.
     */
    public static class AuthCarsBean {

        private String Brand;
        private String PictUrl;
        private String Color;
        private String CarNo;

        public void setBrand(String Brand) {
            this.Brand = Brand;
        }

        public void setPictUrl(String PictUrl) {
            this.PictUrl = PictUrl;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }

        public void setCarNo(String CarNo) {
            this.CarNo = CarNo;
        }

        public String getBrand() {
            return Brand;
        }

        public String getPictUrl() {
            return PictUrl;
        }

        public String getColor() {
            return Color;
        }

        public String getCarNo() {
            return CarNo;
        }
    }
}
