/*
 * Holds a user-profile reply whose only field, result, carries the name, mobile, email, sex,
 * birthday and logo path, all as strings. A reply without result leaves getResult null, so callers
 * must check it before reading the profile.
 */
package com.example.reader.bean;

public class UserBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String userName;
        private String mobil;
        private String email;
        private String sex;
        private String birthday;
        private String logoPath;

        public String getUserName() {
            return userName;
        }

        public String getMobil() {
            return mobil;
        }

        public String getEmail() {
            return email;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getLogoPath() {
            return logoPath;
        }
    }
}
