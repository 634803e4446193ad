/*
 * Gives each request bean that extends it a nested Header of two string codes, adcode and optcode.
 * The field is named head but is exposed as getHeader/setHeader, and it stays null until setHeader
 * is called.
 */
package com.cymelio.passenger.bean.requestbean;

public class BaseRequestBean {
    private Header head;

    public Header getHeader() {
        return head;
    }

    public void setHeader(Header head) {
        this.head = head;
    }

    public static class Header{
        private String adcode;
        private String optcode;

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public String getOptcode() {
            return optcode;
        }

        public void setOptcode(String optcode) {
            this.optcode = optcode;
        }
    }
}
