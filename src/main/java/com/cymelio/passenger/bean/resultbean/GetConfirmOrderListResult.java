/*
 * Holds a confirm-order response: ErrNo, Msg and a list of Orders, each an OId and AId String,
 * Status and Flag ints and a CMsg String. Values are stored as given, and the list stays null
 * until setOrders is called.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetConfirmOrderListResult {

    private int ErrNo;
    private String Msg;

    private List<Orders> Orders;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public List<Orders> getOrders() {
        return Orders;
    }

    public void setOrders(List<Orders> Orders) {
        this.Orders = Orders;
    }

    /**
     * This Orders shares its simple name with GetBusOrderListResult.Orders but is a different,
     * non-Serializable class with five fields, so code using both must qualify them by their outer
     * class names.
     */
    public static class Orders {
        private String OId;
        private String AId;
        private int Status;
        private int Flag;
        private String CMsg;

        public String getOId() {
            return OId;
        }

        public void setOId(String OId) {
            this.OId = OId;
        }

        public String getAId() {
            return AId;
        }

        public void setAId(String aId) {
            AId = aId;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getFlag() {
            return Flag;
        }

        public void setFlag(int Flag) {
            this.Flag = Flag;
        }

        public String getCMsg() {
            return CMsg;
        }

        public void setCMsg(String CMsg) {
            this.CMsg = CMsg;
        }
    }
}
