/*
 * Holds a register reply: an integer status and a user id string.
 */
package com.example.reader.bean;

public class RegisterBean {
    private int status;
    private String userid;

    public int getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }
}
