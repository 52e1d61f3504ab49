package com.example.reader.utils;

/**
 * EventBus event; SettingsActivity posts it on logout.
 */
public class FirstEvent {

    public FirstEvent(String msg) {
    }
}
