package com.mitavia.busbaselibrary.net.bean.ad;

import java.util.List;

/**
 * 首页广告返回信息：图片为 base64 数据
 */
public class GetAdResult {

    private int State;
    private ResultBean Result;

    public int getState() {
        return State;
    }

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {

        private List<ImgsBean> Imgs;

        public List<ImgsBean> getImgs() {
            return Imgs;
        }

        public static class ImgsBean {
            /**
             * ImgUrl : 图片（base64）
             * DetialPage : 详情页
             */
            private String ImgUrl;
            private String DetialPage;

            public String getImgUrl() {
                return ImgUrl;
            }

            public String getDetialPage() {
                return DetialPage;
            }
        }
    }
}
