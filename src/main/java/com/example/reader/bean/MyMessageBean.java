/*
 * Holds a message-list reply: a flag and a list of messages, each with an ID, title, content and
 * message type, all as strings. Neither class writes its fields, so only reflection can fill them.
 */
package com.example.reader.bean;

import java.util.List;

public class MyMessageBean {
    private boolean flag;
    private List<ResultBean> result;

    public boolean getFlag() {
        return flag;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String ID;
        private String title;
        private String content;
        private String messageType;

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getMessageType() {
            return messageType;
        }
    }
}
