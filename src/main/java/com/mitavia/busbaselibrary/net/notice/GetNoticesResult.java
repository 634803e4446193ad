/*
 * Holds a response in which top-level State and Info wrap a ResultBeanX with a pageCount number, a
 * ModifyTime string and a list of ResultBean items, each holding title, relatedRoute, content,
 * rplTime, imgUrl and noticeUrl strings. Accessors store and return fields as given, with no
 * checks or copies.
 */
package com.mitavia.busbaselibrary.net.notice;

import java.io.Serializable;
import java.util.List;

/**
 * Every class here implements Serializable and is static nested, so the whole response can go
 * through Java serialization as long as the list put in result is a serializable implementation.
 */
public class GetNoticesResult implements Serializable {

    private int State;
    private String Info;
    private ResultBeanX Result;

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

    public ResultBeanX getResult() {
        return Result;
    }

    public void setResult(ResultBeanX Result) {
        this.Result = Result;
    }

    public static class ResultBeanX implements Serializable {
        /**
         * pageCount is stored on its own, and nothing ties it to the size of result.
         */
        private int pageCount;
        private String ModifyTime;
        /**
         * The lowercase result is a separate field from the outer Result, so reaching the items
         * takes getResult().getResult().
         */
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
         * Each item is independent, and all six fields default to null until set.
         */
        public static class ResultBean implements Serializable {
            private String title;
            private String relatedRoute;
            private String content;
            private String rplTime;
            /**
             * imgUrl and noticeUrl are plain strings with no URL checks, and they may be null or
             * empty.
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
