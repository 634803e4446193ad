package com.mitavia.busbaselibrary.net.bean;

/**
 * 总线请求的外层结构：公共参数加上业务数据 data
 */
public class BusConstruction {

    private String api_key;
    private String api_secret;
    private String sign;
    private String timestamp;//UTC 时间
    private String nonce;//随机串
    private String token;
    private Object data;//业务数据

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setApi_secret(String api_secret) {
        this.api_secret = api_secret;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
