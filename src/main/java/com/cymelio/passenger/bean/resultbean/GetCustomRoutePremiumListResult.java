/*
 * Holds a premium list result: an error number, a message and a list of PremInfoBean entries, each
 * pairing a TakeDate string with prices and amounts. The types are plain holders with no logic,
 * and neither of them implements Serializable.
 */
package com.cymelio.passenger.bean.resultbean;

import java.math.BigDecimal;
import java.util.List;

public class GetCustomRoutePremiumListResult {

    private int ErrNo;
    private String Msg;
    private List<PremInfoBean> premInfo;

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

    public List<PremInfoBean> getPremInfo() {
        return premInfo;
    }

    public void setPremInfo(List<PremInfoBean> premInfo) {
        this.premInfo = premInfo;
    }

    public static class PremInfoBean {

        private String TakeDate;
        /**
         * TicketPrice and Premium are doubles, so they carry binary floating-point rounding (for
         * example, 0.1 cannot be held exactly), while the three amount fields below are BigDecimal
         * and keep exact decimal values.
         */
        private double TicketPrice;
        private double Premium;
        /**
         * The BigDecimal fields are null until set, whereas the double fields default to 0.0, so a
         * caller must null-check only the former.
         */
        private BigDecimal ClmMedAmt;
        private BigDecimal ClmAmt;
        private BigDecimal TotalClmAmt;

        public String getTakeDate() {
            return TakeDate;
        }

        public void setTakeDate(String TakeDate) {
            this.TakeDate = TakeDate;
        }

        public double getTicketPrice() {
            return TicketPrice;
        }

        public void setTicketPrice(double TicketPrice) {
            this.TicketPrice = TicketPrice;
        }

        public double getPremium() {
            return Premium;
        }

        public void setPremium(double Premium) {
            this.Premium = Premium;
        }

        public BigDecimal getClmAmt() {
            return ClmAmt;
        }

        public void setClmAmt(BigDecimal ClmAmt) {
            this.ClmAmt = ClmAmt;
        }

        public BigDecimal getClmMedAmt() {
            return ClmMedAmt;
        }

        public void setClmMedAmt(BigDecimal ClmMedAmt) {
            this.ClmMedAmt = ClmMedAmt;
        }

        public BigDecimal getTotalClmAmt() {
            return TotalClmAmt;
        }

        public void setTotalClmAmt(BigDecimal TotalClmAmt) {
            this.TotalClmAmt = TotalClmAmt;
        }
    }
}
