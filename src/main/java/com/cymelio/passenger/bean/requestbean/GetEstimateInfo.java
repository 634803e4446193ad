/*
 * Gathers the parameters for an estimate request. These are the phone, token and sig strings,
 * oTime with the bisType, carType and oType codes, and a start and end coordinate pair, each with
 * an address. They also cover a second lat/lng with address, time, speed and direction, plus
 * rental fields such as zone, sites, carried count and start time. It extends BaseRequestBean but
 * keeps its own optcode, separate from the inherited header's. As a Parcelable it writes its 27
 * fields into a Parcel in a fixed order, the Parcel constructor reads them back in that same
 * order, and CREATOR is what Android uses to rebuild instances.
 */
package com.cymelio.passenger.bean.requestbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 估计订单里程时间费用
 */

public class GetEstimateInfo extends BaseRequestBean implements Parcelable{

    private String phone;
    private String token;
    private String sig;
    private String oTime;
    private int bisType;
    private int carType;
    private int oType;
    private double sLat;
    private double sLng;
    private String srcAdr;
    private double dLat;
    private double dLng;
    private String destAdr;
    private String time;
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    private String address;

    /* 租车估计需包含传参 */
    private int ZoneId;///运营区
    private int SSiteId;	//:	int	租车起点
    private int DSiteId;	//:	int	租车终点
    private int carryNum;	//:	int	携带人数
    private String lang;	//:	string	选择车型的时候传
    private String sadcode;	//:	string	选择车型的地区编码
    /**
     * Separate from the optcode in the inherited Header. getOptcode/getOptCode and
     * setOptcode/setOptCode are two accessor pairs over this one field, so both spellings read and
     * write the same value.
     */
    private String optcode;
    private String peTime;	//:	string	开始租车时间


    public int getZoneId() {
        return ZoneId;
    }

    public void setZoneId(int zoneId) {
        ZoneId = zoneId;
    }

    public int getSSiteId() {
        return SSiteId;
    }

    public void setSSiteId(int SSiteId) {
        this.SSiteId = SSiteId;
    }

    public int getDSiteId() {
        return DSiteId;
    }

    public void setDSiteId(int DSiteId) {
        this.DSiteId = DSiteId;
    }

    public int getCarryNum() {
        return carryNum;
    }

    public void setCarryNum(int carryNum) {
        this.carryNum = carryNum;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getSadcode() {
        return sadcode;
    }

    public void setSadcode(String sadcode) {
        this.sadcode = sadcode;
    }

    public String getOptcode() {
        return optcode;
    }

    public void setOptcode(String optcode) {
        this.optcode = optcode;
    }

    /**
     * The accessors spell it Petime while the field is peTime.
     */
    public String getPetime() {
        return peTime;
    }

    public void setPetime(String petime) {
        this.peTime = petime;
    }

    public String getOptCode() {
        return optcode;
    }

    public void setOptCode(String optCode) {
        this.optcode = optCode;
    }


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

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    /**
     * Accessors keep the field's lower-case first letter, as in getoTime, getsLat, getdLat and
     * getoType, rather than capitalizing it.
     */
    public String getoTime() {
        return oTime;
    }

    public void setoTime(String oTime) {
        this.oTime = oTime;
    }

    public int getBisType() {
        return bisType;
    }

    public void setBisType(int bisType) {
        this.bisType = bisType;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public double getsLat() {
        return sLat;
    }

    public void setsLat(double sLat) {
        this.sLat = sLat;
    }

    public double getsLng() {
        return sLng;
    }

    public void setsLng(double sLng) {
        this.sLng = sLng;
    }

    public String getSrcAdr() {
        return srcAdr;
    }

    public void setSrcAdr(String srcAdr) {
        this.srcAdr = srcAdr;
    }

    public double getdLat() {
        return dLat;
    }

    public void setdLat(double dLat) {
        this.dLat = dLat;
    }

    public double getdLng() {
        return dLng;
    }

    public void setdLng(double dLng) {
        this.dLng = dLng;
    }

    public String getDestAdr() {
        return destAdr;
    }

    public void setDestAdr(String destAdr) {
        this.destAdr = destAdr;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getoType() {
        return oType;
    }

    public void setoType(int oType) {
        this.oType = oType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the Parcel carries no special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
        dest.writeString(this.token);
        dest.writeString(this.sig);
        dest.writeString(this.oTime);
        dest.writeInt(this.bisType);
        dest.writeInt(this.carType);
        dest.writeInt(this.oType);
        dest.writeDouble(this.sLat);
        dest.writeDouble(this.sLng);
        dest.writeString(this.srcAdr);
        dest.writeDouble(this.dLat);
        dest.writeDouble(this.dLng);
        dest.writeString(this.destAdr);
        dest.writeString(this.time);
        dest.writeString(this.speed);
        dest.writeInt(this.direction);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.address);
        // The rental fields follow the base fields. A new field must go at the same position here
        // and in the Parcel constructor, for example appended after peTime in both. Otherwise
        // every later read shifts onto the wrong value.
        dest.writeInt(this.ZoneId);
        dest.writeInt(this.SSiteId);
        dest.writeInt(this.DSiteId);
        dest.writeInt(this.carryNum);
        dest.writeString(this.lang);
        dest.writeString(this.sadcode);
        dest.writeString(this.optcode);
        dest.writeString(this.peTime);
    }

    /**
     * No-argument constructor for building a request through setters. Every int and double starts
     * at 0, and every String and the header start as null.
     */
    public GetEstimateInfo() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. For example, the fifth read
     * is readInt for bisType because the fifth write was writeInt(bisType). The header is never
     * read, so a rebuilt instance has a null header even if the sender had one.
     */
    protected GetEstimateInfo(Parcel in) {
        this.phone = in.readString();
        this.token = in.readString();
        this.sig = in.readString();
        this.oTime = in.readString();
        this.bisType = in.readInt();
        this.carType = in.readInt();
        this.oType = in.readInt();
        this.sLat = in.readDouble();
        this.sLng = in.readDouble();
        this.srcAdr = in.readString();
        this.dLat = in.readDouble();
        this.dLng = in.readDouble();
        this.destAdr = in.readString();
        this.time = in.readString();
        this.speed = in.readString();
        this.direction = in.readInt();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.address = in.readString();
        this.ZoneId = in.readInt();
        this.SSiteId = in.readInt();
        this.DSiteId = in.readInt();
        this.carryNum = in.readInt();
        this.lang = in.readString();
        this.sadcode = in.readString();
        this.optcode = in.readString();
        this.peTime = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the given size whose
     * slots are all null.
     */
    public static final Parcelable.Creator<GetEstimateInfo> CREATOR = new Parcelable.Creator<GetEstimateInfo>() {
        @Override
        public GetEstimateInfo createFromParcel(Parcel source) {
            return new GetEstimateInfo(source);
        }

        @Override
        public GetEstimateInfo[] newArray(int size) {
            return new GetEstimateInfo[size];
        }
    };
}
