/*
 * Mutable row with an id, image, type and content. Each can be set, and all but id can be read
 * back.
 */
package com.example.reader.bean;

/** A row of the station message list; filled in code, not from JSON. */
public class Message {
    private String id;
    private String img;
    /**
     * Named megType, with the getter getMegType and the setter setMegType.
     */
    private String megType;
    private String msgContent;

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMegType() {
        return megType;
    }

    public void setMegType(String megType) {
        this.megType = megType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
