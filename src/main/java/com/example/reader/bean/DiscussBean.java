/*
 * One comment, used by the activity and book detail beans and as the base of HotCommentBean's
 * rows. Its counts are Strings. Only the support fields can be changed after the bean is built.
 */
package com.example.reader.bean;

public class DiscussBean {
    private String ID;
    private String userId;
    private String userName;
    private String logoPath;
    private String createDate;
    private String content;
    private String answerCount;
    private String supportCount;
    private String userRole;
    /**
     * Defaults to false, and setAddSupport is the only way to change it.
     */
    private boolean addSupport;

    public String getID() {
        return ID;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getContent() {
        return content;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    /**
     * Held as text, so updating it means parsing, adjusting and writing back: "4" becomes 4, then
     * 5, then "5".
     */
    public String getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(String supportCount) {
        this.supportCount = supportCount;
    }

    public String getUserRole() {
        return userRole;
    }

    public boolean getAddSupport() {
        return addSupport;
    }

    public void setAddSupport(boolean addSupport) {
        this.addSupport = addSupport;
    }
}
