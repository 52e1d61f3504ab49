/*
 * Holds an SMS reply: an integer status, a code string and a mobile number string.
 */
package com.example.reader.bean;

public class SmsBean {
    private int status;
    private String code;
    private String mobile;

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMobile() {
        return mobile;
    }
}
