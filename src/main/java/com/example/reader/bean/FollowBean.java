/*
 * Holds a list of user entries, each with an ID, user name, title, introduction, logo path and
 * grade, all read through getters only.
 */
package com.example.reader.bean;

import java.util.List;

public class FollowBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String ID;
        private String userName;
        private String userTitle;
        private String intrduct;
        private String logoPath;
        /**
         * The grade is a String, so ordering grades needs parsing. In string order "10" sorts
         * before "9".
         */
        private String grade;

        public String getID() {
            return ID;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public String getIntrduct() {
            return intrduct;
        }

        public String getLogoPath() {
            return logoPath;
        }

        public String getGrade() {
            return grade;
        }
    }
}
