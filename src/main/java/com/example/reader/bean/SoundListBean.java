/*
 * Holds an audio list reply: a flag and a list of items with an ID, name, author, description,
 * score, length and cover.
 */
package com.example.reader.bean;

import java.util.List;

public class SoundListBean {
    private boolean flag;
    private List<ListBean> list;

    public boolean getFlag() {
        return flag;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String ID;
        private String name;
        private String author;
        private String desc;
        /**
         * The score and timeLenth fields are strings, so sorting or summing them needs parsing
         * first.
         */
        private String score;
        private String timeLenth;
        private String cover;

        public String getID() {
            return ID;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getDesc() {
            return desc;
        }

        public String getScore() {
            return score;
        }

        public String getTimeLenth() {
            return timeLenth;
        }

        public String getCover() {
            return cover;
        }
    }
}
