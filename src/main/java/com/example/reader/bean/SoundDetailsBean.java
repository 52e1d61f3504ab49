/*
 * Holds the detail reply for one audio item: a flag, book data in result, a num string, the lastid
 * and nextid strings, and conent with the media path and length. Nothing here checks lastid or
 * nextid, so callers decide what an empty or null one means.
 */
package com.example.reader.bean;

public class SoundDetailsBean {
    private boolean flag;
    private ResultBean result;
    private String num;
    private String lastid;
    private String nextid;
    private ConentBean conent;

    public boolean getFlag() {
        return flag;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getNum() {
        return num;
    }

    public String getLastid() {
        return lastid;
    }

    public String getNextid() {
        return nextid;
    }

    public ConentBean getConent() {
        return conent;
    }

    /**
     * Book details: name, author, publisher, ISBN, price, date, description and cover, all
     * strings, so price and date are never parsed here.
     */
    public static class ResultBean {
        private String name;
        private String author;
        private String publisher;
        private String ISBN;
        private String price;
        private String publishdate;
        private String desc;
        private String cover;

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getISBN() {
            return ISBN;
        }

        public String getPrice() {
            return price;
        }

        public String getPublishdate() {
            return publishdate;
        }

        public String getDesc() {
            return desc;
        }

        public String getCover() {
            return cover;
        }
    }

    /**
     * Media path and play length; the length stays a string as sent, so callers must parse it
     * before doing arithmetic with it.
     */
    public static class ConentBean {
        private String path;
        private String timeLenth;

        public String getPath() {
            return path;
        }

        public String getTimeLenth() {
            return timeLenth;
        }
    }
}
