/*
 * Holds a list of express routes together with an error number and message, and each route carries
 * its own list of SADes entries. The nesting runs result → Routes → SADes, and every level is a
 * plain bean whose fields copy the sample keys and are read and written only through getters and
 * setters. Lists stay null until their setters run.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetExpressRoutesResult {

    /**
     * ErrNo : 0
     * Msg : null
     * Routes : [{"RName":"null","DAdr":"null","SSTime":"null","Rid":0,"SADes":[{"ADName":"null","ADCode":0}],"ESTime":"null","DADCode":0,"TicPrices":"null","SAdr":"null","Tips":"null"}]
     */

    private int ErrNo;
    private String Msg;
    /**
     * Routes is both the field name and the nested type name; getRoutes returns this same list
     * reference, not a copy.
     */
    private List<Routes> Routes;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public List<Routes> getRoutes() {
        return Routes;
    }

    public void setRoutes(List<Routes> routes) {
        Routes = routes;
    }

    public static class Routes {
        /**
         * RName : null
         * DAdr : null
         * SSTime : null
         * Rid : 0
         * SADes : [{"ADName":"null","ADCode":0}]
         * ESTime : null
         * DADCode : 0
         * TicPrices : null
         * SAdr : null
         * Tips : null
         */

        private String RName;
        private String DAdr;
        private String SSTime;
        /**
         * Rid is the only primitive in a route, so it reads 0 when unset, while every other field
         * reads null.
         */
        private int Rid;
        private String ESTime;
        /**
         * DADCode is held as a String, so codes are compared as text, not numerically.
         */
        private String DADCode;
        /**
         * TicPrices is a single String, not a list; nothing here splits it into separate prices.
         */
        private String TicPrices;
        private String SAdr;
        private String Tips;
        /**
         * Holds the SADes entries for this route and is null until setSADes runs.
         */
        private List<SADes> SADes;

        public int getRid() {
            return Rid;
        }

        public void setRid(int rid) {
            Rid = rid;
        }

        public String getRName() {
            return RName;
        }

        public void setRName(String rName) {
            RName = rName;
        }

        public String getSAdr() {
            return SAdr;
        }

        public void setSAdr(String sAdr) {
            SAdr = sAdr;
        }

        public String getDAdr() {
            return DAdr;
        }

        public void setDAdr(String dAdr) {
            DAdr = dAdr;
        }

        public String getSSTime() {
            return SSTime;
        }

        public void setSSTime(String sSTime) {
            SSTime = sSTime;
        }

        public String getESTime() {
            return ESTime;
        }

        public void setESTime(String eSTime) {
            ESTime = eSTime;
        }

        public String getDADCode() {
            return DADCode;
        }

        public void setDADCode(String dADCode) {
            DADCode = dADCode;
        }

        public String getTicPrices() {
            return TicPrices;
        }

        public void setTicPrices(String ticPrices) {
            TicPrices = ticPrices;
        }

        public String getTips() {
            return Tips;
        }

        public void setTips(String tips) {
            Tips = tips;
        }

        public List<SADes> getSADes() {
            return SADes;
        }

        public void setSADes(List<SADes> sADes) {
            SADes = sADes;
        }

        /**
         * A name and code pair nested under a route; ADCode is also kept as text.
         */
        public static class SADes {
            /**
             * ADName : null
             * ADCode : 0
             */

            private String ADName;
            private String ADCode;

            public String getADName() {
                return ADName;
            }

            public void setADName(String aDName) {
                ADName = aDName;
            }

            public String getADCode() {
                return ADCode;
            }

            public void setADCode(String aDCode) {
                ADCode = aDCode;
            }
        }
    }
}
