/*
 * Holds three strings, ICEId, ICEName and ICEPhone, as a Serializable value with getters and
 * setters and no other logic.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

/**
 * Has no serialVersionUID, so one is computed from the class shape, and changing its fields can
 * break reading data serialized earlier.
 */
public class Ices implements Serializable {

    /**
     * ICEId	string
     * 唯一标识
     * <p>
     * ICEName	string
     * 名称
     * <p>
     * ICEPhone	string
     * 电话
     */


    private String ICEId;
    private String ICEName;
    private String ICEPhone;

    public String getICEId() {
        return ICEId;
    }

    public void setICEId(String ICEId) {
        this.ICEId = ICEId;
    }

    public String getICEName() {
        return ICEName;
    }

    public void setICEName(String ICEName) {
        this.ICEName = ICEName;
    }

    public String getICEPhone() {
        return ICEPhone;
    }

    public void setICEPhone(String ICEPhone) {
        this.ICEPhone = ICEPhone;
    }

}
