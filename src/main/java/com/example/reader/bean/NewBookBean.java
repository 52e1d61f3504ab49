/*
 * Holds a new-book reply: a flag plus one result that carries two lists, banner pictures with a
 * path and a link each, and books with ID, name, author and file path. Every value is a string
 * except the flag. No member writes a field, so the fields keep null or false unless reflection
 * fills them.
 */
package com.example.reader.bean;

import java.util.List;

public class NewBookBean {
    private boolean flag;
    private ResultBean result;

    public boolean getFlag() {
        return flag;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Either list is null when the reply lacks it, and each getter returns the list itself, not a
     * copy.
     */
    public static class ResultBean {
        private List<BannerBean> banner;
        private List<BooklistBean> booklist;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<BooklistBean> getBooklist() {
            return booklist;
        }

        public static class BannerBean {
            private String picPath;
            private String picUrl;

            public String getPicPath() {
                return picPath;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }

        public static class BooklistBean {
            private String ID;
            private String name;
            private String author;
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

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
