/*
 * Holds one city's name, pinyin, url, fileUrl and three group fields, each with a plain getter and
 * setter and no checks. CityListAdapter reads the first letter of the pinyin for headers and its
 * index, and treats pinyin "0" as the location row. Serializable lets a CityBean travel through
 * Java serialization, such as an Intent extra.
 */
package com.mitavia.busquery.ui.widgets.letterView.bean;

import java.io.Serializable;

/**
 * 城市列表的一项：名称、拼音（排序与索引用）和该城市的实时公交服务地址
 */
public class CityBean implements Serializable {

    private String name;//名称
    /**
     * Null or empty puts the city under "#" in CityListAdapter.
     */
    private String pinyi;//拼音
    private String url;//服务地址
    private String fileUrl;//文件地址
    private String groupName;
    private String groupId;
    private String groupCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyi() {
        return pinyi;
    }

    public void setPinyi(String pinyi) {
        this.pinyi = pinyi;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }
}
