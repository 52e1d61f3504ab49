/*
 * Holds one book's details response: a success flag, the book result, and two top-level strings,
 * filepath and shidu. The result carries publishing fields as text, author and book content, a
 * library catalog, and the book's comments as shared DiscussBean entries.
 */
package com.example.reader.bean;

import java.util.List;

public class BookDetailsBean {
    private boolean flag;
    private ResultBean result;
    /**
     * Separate from ResultBean.filePath. This one is the lower-case filepath on the outer bean,
     * and the two getters differ only in case.
     */
    private String filepath;
    private String shidu;

    public boolean getFlag() {
        return flag;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getShidu() {
        return shidu;
    }

    public static class ResultBean {
        private String name;
        private String author;
        /**
         * Pages, price and publish date are Strings, so no number or date format is checked here.
         */
        private String pages;
        private String price;
        private String publisher;
        private String publishDate;
        private String isbn;
        private String filePath;
        private String authorContent;
        private String bookContent;
        private String libraryCatalog;
        /**
         * Null unless it was filled when the bean was built, so check before iterating.
         */
        private List<DiscussBean> discuss;

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getPages() {
            return pages;
        }

        public String getPrice() {
            return price;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public String getIsbn() {
            return isbn;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getAuthorContent() {
            return authorContent;
        }

        public String getBookContent() {
            return bookContent;
        }

        public String getLibraryCatalog() {
            return libraryCatalog;
        }

        public List<DiscussBean> getDiscuss() {
            return discuss;
        }
    }
}
