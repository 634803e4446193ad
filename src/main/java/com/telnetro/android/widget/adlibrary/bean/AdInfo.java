package com.telnetro.android.widget.adlibrary.bean;

/**
 * One advertisement page: the address of its picture.
 */
public class AdInfo {

    private String activityImg;

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }
}
