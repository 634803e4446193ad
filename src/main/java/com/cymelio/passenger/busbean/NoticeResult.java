/*
 * Holds the bean of the notices reply. NoticesBean keeps a title, a text and a txturl string, each
 * behind a plain getter and setter.
 */
package com.cymelio.passenger.busbean;

/**
 * The notices of the bus service (TCP reply 0x5A).
 */
public class NoticeResult {
    /**
     * Static nested, so a bean can be built on its own.
     */
    public static class NoticesBean {
        private String title;
        private String text;
        private String txturl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTxturl() {
            return txturl;
        }

        public void setTxturl(String txturl) {
            this.txturl = txturl;
        }
    }
}
