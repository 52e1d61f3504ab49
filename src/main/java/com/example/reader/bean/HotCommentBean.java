/*
 * Holds a hot-comment response: a success flag and a list of rows. Each row extends DiscussBean
 * with a com list.
 */
package com.example.reader.bean;

import java.util.List;

public class HotCommentBean {
    private boolean flag;
    private List<ResultBean> result;

    public boolean getFlag() {
        return flag;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /** A comment as the book and activity details list it (DiscussBean), with its replies. */
    public static class ResultBean extends DiscussBean {
        /**
         * Null unless it was filled when the bean was built, so check before iterating.
         */
        private List<ComBean> com;

        public List<ComBean> getCom() {
            return com;
        }

        /**
         * A reply keeps only a user name and content, with no ids or dates.
         */
        public static class ComBean {
            private String userName;
            private String content;

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
