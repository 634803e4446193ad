/*
 * Holds BisType, Mileage, ErrNo, Msg and a list of ChargesBean, each with its own list of
 * ChargeDetisBean. Field for field it matches PassGetCarpoolEstimateInfoResult, yet its nested
 * classes are separate types. A list built for one cannot be assigned to the other, and a change
 * to one shape does not carry over to the other.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class PassGetRideEstimateInfoResult {

    private int BisType;
    /**
     * Mileage is a double and reads 0.0 until set, the same as an explicit zero.
     */
    private double Mileage;
    private int ErrNo;
    private String Msg;
    private List<ChargesBean> Charges;
    public int getBisType() {
        return BisType;
    }

    public void setBisType(int BisType) {
        this.BisType = BisType;
    }

    public double getMileage() {
        return Mileage;
    }

    public void setMileage(double Mileage) {
        this.Mileage = Mileage;
    }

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

    /**
     * Returns the stored list, not a copy, and returns null before setCharges is called.
     */
    public List<ChargesBean> getCharges() {
        return Charges;
    }

    public void setCharges(List<ChargesBean> Charges) {
        this.Charges = Charges;
    }

    public static class ChargesBean {
        private int SFlag;
        /**
         * Amount is a double, so values such as 0.1 are stored approximately, and a sum of several
         * Amounts can drift from the exact decimal total.
         */
        private double Amount;
        private String Amttip;
        private String Tips;
        private String DetailUrl;
        private List<ChargeDetisBean> ChargeDetis;

        public int getSFlag() {
            return SFlag;
        }

        public void setSFlag(int SFlag) {
            this.SFlag = SFlag;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public String getAmttip() {
            return Amttip;
        }

        public void setAmttip(String Amttip) {
            this.Amttip = Amttip;
        }

        public String getTips() {
            return Tips;
        }

        public void setTips(String Tips) {
            this.Tips = Tips;
        }

        public String getDetailUrl() {
            return DetailUrl;
        }

        public void setDetailUrl(String DetailUrl) {
            this.DetailUrl = DetailUrl;
        }

        public List<ChargeDetisBean> getChargeDetis() {
            return ChargeDetis;
        }

        public void setChargeDetis(List<ChargeDetisBean> ChargeDetis) {
            this.ChargeDetis = ChargeDetis;
        }

        /**
         * Detail line type. ChrType and CFlag are ints defaulting to 0, and ChrValue is a double.
         * ChrParmaVal is a String, so numbers sent in it stay text until parsed.
         */
        public static class ChargeDetisBean {

            private int ChrType;
            private String ChrName;
            private String ChrParmaVal;
            private double ChrValue;
            private int CFlag;

            public int getChrType() {
                return ChrType;
            }

            public void setChrType(int ChrType) {
                this.ChrType = ChrType;
            }

            public String getChrName() {
                return ChrName;
            }

            public void setChrName(String ChrName) {
                this.ChrName = ChrName;
            }

            public String getChrParmaVal() {
                return ChrParmaVal;
            }

            public void setChrParmaVal(String ChrParmaVal) {
                this.ChrParmaVal = ChrParmaVal;
            }

            public double getChrValue() {
                return ChrValue;
            }

            public void setChrValue(double ChrValue) {
                this.ChrValue = ChrValue;
            }

            public int getCFlag() {
                return CFlag;
            }

            public void setCFlag(int CFlag) {
                this.CFlag = CFlag;
            }
        }
    }
}
