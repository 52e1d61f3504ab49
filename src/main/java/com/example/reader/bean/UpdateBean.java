/*
 * Holds a reply with a status string and a url string.
 */
package com.example.reader.bean;

public class UpdateBean {
    private String status;
    private String url;

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
