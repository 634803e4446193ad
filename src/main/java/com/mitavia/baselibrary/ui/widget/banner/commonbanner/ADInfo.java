package com.mitavia.baselibrary.ui.widget.banner.commonbanner;

/**
 * One banner picture: its image (url) and what it links to (content).
 */
public class ADInfo {

    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
