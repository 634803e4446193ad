package com.cymelio.passenger.share;

/**
 * What a share sends: the text of the message.
 */
public class ShareInfoEntity {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
