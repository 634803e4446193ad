/*
 * Response for a route list: State and Info, plus a ResultBeanX whose own result field holds the
 * Route entries. The outer class and ResultBeanX implement Serializable, so the pair can travel
 * through Java serialization. That succeeds only if every Route object reachable from the list is
 * serializable too.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetBusRouteListResult implements Serializable {

    /**
     * Result : {"result":[{"rid":926,"routeName":"夜50路","upType":"大润发凯旋路万塘路-------建国南路近巨堰路"},{"rid":803,"routeName":"559路","upType":"镜苑-------城东梧玥东宸(X)"},{"rid":1249,"routeName":"870路","upType":"和睦和睦小区-------行人站"},{"rid":785,"routeName":"531路","upType":"世纪城天元路桥-------长石公路站"},{"rid":886,"routeName":"870路","upType":"行人站-------和睦和睦小区"}]}
     * State : 100
     * Info : 成功
     */

    private ResultBeanX Result;
    private int State;
    private String Info;

    public ResultBeanX getResult() {
        return Result;
    }

    public void setResult(ResultBeanX Result) {
        this.Result = Result;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    /**
     * This extra level means callers reach the routes through getResult().getResult(). The sample
     * entries carry rid, routeName and upType.
     */
    public static class ResultBeanX {
        private List<Route> result;

        public List<Route> getResult() {
            return result;
        }

        public void setResult(List<Route> result) {
            this.result = result;
        }
    }
}
