/*
 * Response holding a title, body text and a detail link, wrapped with the usual State and Info
 * fields. Two fields are named Info at different levels: the outer one sits beside State as a
 * status message, and the inner one in ResultBean holds the content text.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

public class GetEnterpriseResult {
    /**
     * Result : {"Title":"","Info":"","DetialUrl":""}
     * State : 100
     * Info : 成功
     */

    private ResultBean Result;
    private int State;
    private String Info;

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    /**
     * The sample shows Title, Info and DetialUrl all as empty strings, so callers should handle
     * empty values as well as null.
     */
    public static class ResultBean {
        /**
         * Title :
         * Info :
         * DetialUrl :
         */

        private String Title;
        private String Info;
        /**
         * The spelling matches the key in the sample comment, DetialUrl.
         */
        private String DetialUrl;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getInfo() {
            return Info;
        }

        public void setInfo(String Info) {
            this.Info = Info;
        }

        public String getDetialUrl() {
            return DetialUrl;
        }

        public void setDetialUrl(String DetialUrl) {
            this.DetialUrl = DetialUrl;
        }
    }
}
