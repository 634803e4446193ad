/*
 * Holds a reply read with Gson: ErrNo, Msg and BisNo at the top level and a nested PayParam object
 * carrying appid, partnerid, prepayid, package, noncestr, timestamp and sign. Under Gson's default
 * naming, fields are matched to JSON keys by their exact names, so renaming ErrNo or Msg to lower
 * camel case would stop them from being filled; the getters and setters only expose the fields.
 */
package com.cymelio.passenger.bean.resultbean;

import com.google.gson.annotations.SerializedName;

/**
 * GetOrderPayParam's reply for WeChat Pay (payType 1): the fields of the SDK's PayReq. BisNo tells
 * whether to go on paying (2 = already paid).
 */
public class GetOrderWxPayParamResult {
    private int ErrNo;
    private String Msg;
    private int BisNo;
    /**
     * The field shares its name with the nested type PayParam; Java keeps field names and type
     * names apart, so both resolve.
     */
    private PayParam PayParam;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public int getBisNo() {
        return BisNo;
    }

    public void setBisNo(int bisNo) {
        BisNo = bisNo;
    }

    public PayParam getPayParam() {
        return PayParam;
    }

    public void setPayParam(PayParam payParam) {
        PayParam = payParam;
    }

    /**
     * Declared static, so Gson or any caller can create it without an enclosing
     * GetOrderWxPayParamResult instance.
     */
    public static class PayParam {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the field is named packageX and this annotation maps it to
         * and from the JSON key package.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * timestamp is kept as a String, so it is passed on in the exact text form received.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
