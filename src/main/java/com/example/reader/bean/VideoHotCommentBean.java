/*
 * Holds a hot-comments reply: a flag and a list of comments. Each comment has author data, a date,
 * the text, a reply count, a support count, a role, a support flag and a list of answers. The
 * support count and the support flag are the only fields with setters, so they are the only ones
 * code can change once the object is filled.
 */
package com.example.reader.bean;

import java.util.List;

public class VideoHotCommentBean {
    private boolean flag;
    private List<ResultBean> result;

    public boolean getFlag() {
        return flag;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String uid;
        private String userName;
        private String logoPath;
        private String creatDate;
        private String countent;
        private String renum;
        private String supportcount;
        private String userRole;
        private boolean addSupport;
        private List<AnswerBean> answer;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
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
         * Takes the new count as text, so callers must turn any incremented number back into a
         * string.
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
         * Setting the flag leaves supportcount unchanged, so callers update both.
         */
        public void setAddSupport(boolean addSupport) {
            this.addSupport = addSupport;
        }

        public List<AnswerBean> getAnswer() {
            return answer;
        }

        /**
         * One answer under a comment, with only a user name and text.
         */
        public static class AnswerBean {
            private String userName;
            private String countent;

            public String getUserName() {
                return userName;
            }

            public String getCountent() {
                return countent;
            }
        }
    }
}
