/*
 * Holds a single Type string, null until setType is called.
 */
package com.cymelio.passenger.bean;

public class GTBean {
    private String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
