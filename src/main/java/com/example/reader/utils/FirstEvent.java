package com.example.reader.utils;

/**
 * EventBus event; SettingsActivity posts it on logout.
 */
public class FirstEvent {
    private final String msg;

    public FirstEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
