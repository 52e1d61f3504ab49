/*
 * Holds a search reply: a flag and a list of hits, each giving only an ID, name and author. A
 * reply without a result list leaves getResult null.
 */
package com.example.reader.bean;

import java.util.List;

public class SearchResultBean {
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
        private String name;
        private String author;

        public String getID() {
            return ID;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }
    }
}
