package com.tencent.lbssearch.object.param;

/**
 * Stand-in for Tencent WebService search's SearchParam: a keyword within a city region.
 */
public class SearchParam {
    public String keyword;
    public Region boundary;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region boundary) {
        this.boundary = boundary;
        return this;
    }

    public static class Region {
        public String city;

        public Region poi(String city) {
            this.city = city;
            return this;
        }
    }
}
