/*
 * Holds a reply that carries only a message string.
 */
package com.example.reader.bean;

public class SuggestBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
