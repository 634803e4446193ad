package com.mitavia.busbaselibrary.net.bean.cityserinfo;

import java.util.List;

/**
 * 开通实时公交的城市列表返回信息：每个城市的服务地址 Url 与文件地址 FileUrl
 */
public class GetCitySerInfoResult {

    private int State;
    private String Info;
    private ResultBeanX Result;

    public int getState() {
        return State;
    }

    public String getInfo() {
        return Info;
    }

    public ResultBeanX getResult() {
        return Result;
    }

    public static class ResultBeanX {

        private List<ResultBean> Result;

        public List<ResultBean> getResult() {
            return Result;
        }

        public static class ResultBean {
            private String Name;//城市名称
            private String Url;//服务地址
            private String FileUrl;//文件地址
            private String GroupName;
            private String GroupId;
            private String GroupCode;

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getUrl() {
                return Url;
            }

            public String getFileUrl() {
                return FileUrl;
            }

            public String getGroupName() {
                return GroupName;
            }

            public String getGroupId() {
                return GroupId;
            }

            public String getGroupCode() {
                return GroupCode;
            }
        }
    }
}
