/*
 * Wraps an online-sale order result. The outer object holds only a DataBean, which carries the
 * order id, business type, payment type and a float payexp. Callers reach these values through
 * getData(), which returns null until setData is called.
 */
package com.cymelio.passenger.bean.onlinesalebean;

public class GetOnlinSaleOrderInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an enclosing GetOnlinSaleOrderInfo instance.
     */
    public static class DataBean {

        private String oid;
        private int bistype;
        private int paytype;
        private float payexp;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public int getBistype() {
            return bistype;
        }

        public void setBistype(int bistype) {
            this.bistype = bistype;
        }

        public int getPaytype() {
            return paytype;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }

        public float getPayexp() {
            return payexp;
        }

        public void setPayexp(float payexp) {
            this.payexp = payexp;
        }
    }
}
