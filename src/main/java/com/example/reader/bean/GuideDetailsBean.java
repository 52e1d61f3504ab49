/*
 * Holds one reading guide's details response: a success flag, the guide text, a book entry, and
 * follow and collect values as Strings. Its two nested types carry the guide fields and the book
 * fields, each read through getters only.
 */
package com.example.reader.bean;

public class GuideDetailsBean {
    private boolean flag;
    private ResultBean result;
    /**
     * Inside this class, BookBean means the nested GuideDetailsBean.BookBean, which hides
     * com.example.reader.bean.BookBean by name.
     */
    private BookBean book;
    private String follow;
    private String collect;

    public boolean getFlag() {
        return flag;
    }

    public ResultBean getResult() {
        return result;
    }

    public BookBean getBook() {
        return book;
    }

    public String getFollow() {
        return follow;
    }

    public String getCollect() {
        return collect;
    }

    public static class ResultBean {
        private String title;
        private String R_Content;
        /**
         * The creation date is kept as text and is not parsed here.
         */
        private String createDate;
        private String readGuideAuthor;
        private String introduction;

        public String getTitle() {
            return title;
        }

        public String getR_Content() {
            return R_Content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getReadGuideAuthor() {
            return readGuideAuthor;
        }

        public String getIntroduction() {
            return introduction;
        }
    }

    public static class BookBean {
        /**
         * Named bookid in lower case, while other beans use ID.
         */
        private String bookid;
        private String name;
        private String author;
        private String publisher;
        private String bookContent;
        private String filePath;

        public String getBookid() {
            return bookid;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getBookContent() {
            return bookContent;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
