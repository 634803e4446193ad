/*
 * Response whose sample carries a null Result, so only State and Info hold data. Like the notice
 * and route list results, it is Serializable.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

import java.io.Serializable;

public class GetOpinionResult  implements Serializable {

    /**
     * Result : null
     * State : 100
     * Info : 成功
     */

    private Object Result;
    private int State;
    private String Info;

    public Object getResult() {
        return Result;
    }

    public void setResult(Object Result) {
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
}
