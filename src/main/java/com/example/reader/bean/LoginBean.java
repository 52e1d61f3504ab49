/*
 * Holds a login response as five Strings with getters only: status, user id, logo path, user name
 * and user code. The status is text, so checks on it compare strings.
 */
package com.example.reader.bean;

public class LoginBean {
    private String status;
    private String userid;
    private String logopath;
    private String username;
    private String usercode;

    public String getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getLogopath() {
        return logopath;
    }

    public String getUsername() {
        return username;
    }

    public String getUsercode() {
        return usercode;
    }
}
