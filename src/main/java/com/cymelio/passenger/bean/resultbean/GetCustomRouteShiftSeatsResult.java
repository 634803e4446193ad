/*
 * Holds a seat result: an error number, a message and a list of Seats entries, each carrying a
 * Shid string, a Date string and an int Total. These are plain holders; the list getter returns
 * the stored list itself, which is null until set.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetCustomRouteShiftSeatsResult implements Serializable{

    private int ErrNo;
    private String Msg;
    private List<Seats> Seats;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<Seats> getSeats() {
        return Seats;
    }

    public void setSeats(List<Seats> Seats) {
        this.Seats = Seats;
    }

    public static class Seats implements Serializable {

        private String Shid;
        private String Date;
        /**
         * Total defaults to 0 when never set, so a missing value and a received 0 look the same.
         */
        private int Total;

        public int getTotal() {
            return Total;
        }

        public void setTotal(int Total) {
            this.Total = Total;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getShid() {
            return Shid;
        }

        public void setShid(String Shid) {
            this.Shid = Shid;
        }
    }
}
