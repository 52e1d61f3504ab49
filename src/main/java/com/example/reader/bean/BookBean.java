/*
 * Plain mutable row object. Every field has a setter and most also have a getter, so a list is
 * built by creating beans and setting their fields one by one.
 */
package com.example.reader.bean;

/** A row of the sample activity lists; filled in code, not from JSON. */
public class BookBean {
    private String id;
    private String author;
    private String brief;
    private String img;
    private String name;
    /**
     * The three ...Num values are Strings, so arithmetic on them needs parsing first, e.g. "12" to
     * 12.
     */
    private String canNum;
    private String zangNum;
    private String fengNum;
    /**
     * Starts false, as Java defaults booleans, until setStatus is called.
     */
    private boolean status;

    public void setId(String id) {
        this.id = id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCanNum() {
        return canNum;
    }

    public void setCanNum(String canNum) {
        this.canNum = canNum;
    }

    public String getZangNum() {
        return zangNum;
    }

    public void setZangNum(String zangNum) {
        this.zangNum = zangNum;
    }

    public String getFengNum() {
        return fengNum;
    }

    public void setFengNum(String fengNum) {
        this.fengNum = fengNum;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
