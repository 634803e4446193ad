/*
 * Response for a paged notice list: State and Info, plus ResultBeanX with a pageCount, a
 * ModifyTime text and the notices. Each notice has title, relatedRoute, content, rplTime, imgUrl
 * and noticeUrl. All three levels implement Serializable, so the whole result or a single notice
 * can be passed through Java serialization; every field is a String, int or List of such objects.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetNoticesResult  implements Serializable {

    private ResultBeanX Result;
    private int State;
    private String Info;

    public ResultBeanX getResult() {
        return Result;
    }

    public void setResult(ResultBeanX Result) {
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
     * This is the paging wrapper. Callers reach the notices through getResult().getResult().
     */
    public static class ResultBeanX implements Serializable {

        /**
         * This is an int, so it reads 0 when the response did not set it.
         */
        private int pageCount;
        /**
         * This is kept as a String, so any comparison with a stored long timestamp needs parsing
         * first.
         */
        private String ModifyTime;
        private List<ResultBean> result;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public String getModifyTime() {
            return ModifyTime;
        }

        public void setModifyTime(String ModifyTime) {
            this.ModifyTime = ModifyTime;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One notice. Its full name is GetNoticesResult.ResultBeanX.ResultBean, which keeps it
         * apart from the other ResultBean classes in this package.
         */
        public static class ResultBean implements Serializable {

            private String title;
            private String relatedRoute;
            private String content;
            private String rplTime;
            /**
             * Both links are plain text, with no format check on set.
             */
            private String imgUrl;
            private String noticeUrl;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRelatedRoute() {
                return relatedRoute;
            }

            public void setRelatedRoute(String relatedRoute) {
                this.relatedRoute = relatedRoute;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getRplTime() {
                return rplTime;
            }

            public void setRplTime(String rplTime) {
                this.rplTime = rplTime;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getNoticeUrl() {
                return noticeUrl;
            }

            public void setNoticeUrl(String noticeUrl) {
                this.noticeUrl = noticeUrl;
            }
        }
    }
}
