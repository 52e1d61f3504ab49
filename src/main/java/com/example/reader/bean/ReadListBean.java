/*
 * Holds a reading-list reply: a flag, a name, a picture string, a list of name-and-picture pairs
 * and a list of books. Each book carries an ID, name, author, content, reader score, comment count
 * and file path. Scores and counts are strings, so callers must parse them before doing
 * arithmetic.
 */
package com.example.reader.bean;

import java.util.List;

public class ReadListBean {
    private boolean flag;
    private String name;
    private String pictrue;
    private List<PicBean> pic;
    private List<ResultBean> result;

    public boolean getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getPictrue() {
        return pictrue;
    }

    public List<PicBean> getPic() {
        return pic;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One named picture; pic is the string as sent, not loaded image data.
     */
    public static class PicBean {
        private String name;
        private String pic;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }

    public static class ResultBean {
        private String ID;
        private String name;
        private String author;
        private String bookContent;
        /**
         * Kept as text, so an empty or non-numeric value passes through unchanged.
         */
        private String readerScore;
        private String cmtCount;
        private String filePath;

        public String getID() {
            return ID;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getBookContent() {
            return bookContent;
        }

        public String getReaderScore() {
            return readerScore;
        }

        public String getCmtCount() {
            return cmtCount;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
