/*
 * Holds a notice list reply: an error code and a list of AdvsBean entries, each with two int type
 * codes and an image path.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetAdvNoticeResult {

    private int ErrNo;

    /**
     * Lower-case advs, unlike the capitalised ErrNo; the list is null until setAdvs runs.
     */
    private List<AdvsBean> advs;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public List<AdvsBean> getAdvs() {
        return advs;
    }

    public void setAdvs(List<AdvsBean> advs) {
        this.advs = advs;
    }



    public static class AdvsBean {

        /**
         * infotype and displaytype are raw ints with no meaning defined here, and unset values
         * read 0.
         */
        private int infotype;
        private int displaytype;
        private String imagepath;


        public int getInfotype() {
            return infotype;
        }

        public void setInfotype(int infotype) {
            this.infotype = infotype;
        }

        public int getDisplaytype() {
            return displaytype;
        }

        public void setDisplaytype(int displaytype) {
            this.displaytype = displaytype;
        }

        public String getImagepath() {
            return imagepath;
        }

        public void setImagepath(String imagepath) {
            this.imagepath = imagepath;
        }
    }

}
