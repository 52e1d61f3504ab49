/*
 * Holds a comment-posting reply: a flag and a status string.
 */
package com.example.reader.bean;

public class WriteComentBean {
    private boolean flag;
    private String status;

    public boolean getFlag() {
        return flag;
    }

    public String getStatus() {
        return status;
    }
}
