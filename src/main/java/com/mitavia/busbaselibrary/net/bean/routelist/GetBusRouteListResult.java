/*
 * Wraps a route name list response: an outer State and Info pair with ResultBeanX, which holds a
 * List of Route from this same package, since Route is not imported.
 */
package com.mitavia.busbaselibrary.net.bean.routelist;

import java.io.Serializable;
import java.util.List;

/**
 * 获取线路名称列表返回信息
 */
public class GetBusRouteListResult implements Serializable {

    private int State;
    private String Info;
    private ResultBeanX Result;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public ResultBeanX getResult() {
        return Result;
    }

    public void setResult(ResultBeanX result) {
        Result = result;
    }

    public static class ResultBeanX implements Serializable {

        /**
         * The getter and setter hand over this same list object, so no copy is made.
         */
        private List<Route> result;

        public List<Route> getResult() {
            return result;
        }

        public void setResult(List<Route> result) {
            this.result = result;
        }
    }
}
