/*
 * Holds a video play reply: a flag, the video data in result and a list of comments. Each comment
 * mirrors the VideoHotCommentBean comment, but it has ID and commentid instead of id and uid, and
 * no answers. Again the support count and support flag are the only fields with setters.
 */
package com.example.reader.bean;

import java.util.List;

public class VideoPlayBean {
    private boolean flag;
    private ResultBean result;
    private List<CommentBean> comment;

    public boolean getFlag() {
        return flag;
    }

    public ResultBean getResult() {
        return result;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    /**
     * Holds the title, author, intro, name and video_url, all strings; video_url is returned
     * exactly as it was sent.
     */
    public static class ResultBean {
        private String title;
        private String author;
        private String intro;
        private String name;
        private String video_url;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getIntro() {
            return intro;
        }

        public String getName() {
            return name;
        }

        public String getVideo_url() {
            return video_url;
        }
    }

    public static class CommentBean {
        private String ID;
        private String commentid;
        private String userName;
        private String logoPath;
        private String creatDate;
        private String countent;
        private String renum;
        private String supportcount;
        private String userRole;
        private boolean addSupport;

        public String getID() {
            return ID;
        }

        public String getCommentid() {
            return commentid;
        }

        public String getUserName() {
            return userName;
        }

        public String getLogoPath() {
            return logoPath;
        }

        public String getCreatDate() {
            return creatDate;
        }

        public String getCountent() {
            return countent;
        }

        public String getRenum() {
            return renum;
        }

        public String getSupportcount() {
            return supportcount;
        }

        /**
         * The count is text, so an incremented number must be turned back into a string before it
         * is set.
         */
        public void setSupportcount(String supportcount) {
            this.supportcount = supportcount;
        }

        public String getUserRole() {
            return userRole;
        }

        public boolean getAddSupport() {
            return addSupport;
        }

        /**
         * Independent of supportcount; changing one leaves the other as it was.
         */
        public void setAddSupport(boolean addSupport) {
            this.addSupport = addSupport;
        }
    }
}
