package com.amap.api.services.help;

/**
 * Stand-in for AMap search SDK's InputtipsQuery: a keyword and a city (name, code or adcode).
 */
public class InputtipsQuery {
    final String keyword;
    final String city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
