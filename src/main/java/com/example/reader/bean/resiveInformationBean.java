/*
 * Holds a reply that carries only a status string.
 */
package com.example.reader.bean;

public class resiveInformationBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
