/*
 * Holds the audio home reply: a flag and three lists, banner strings in result, listed items in
 * list and recommended items in recommend. Listed items carry an ID, name, author and cover, and
 * recommended ones add a description.
 */
package com.example.reader.bean;

import java.util.List;

public class SoundHomeBean {
    private boolean flag;
    private List<ResultBean> result;
    private List<ListBean> list;
    private List<RecommendBean> recommend;

    public boolean getFlag() {
        return flag;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    /**
     * Wraps a single banner string; the result list holds one of these per banner.
     */
    public static class ResultBean {
        private String baner;

        public String getBaner() {
            return baner;
        }
    }

    public static class ListBean {
        private String ID;
        private String name;
        private String author;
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

        public String getCover() {
            return cover;
        }
    }

    /**
     * Has the same fields as ListBean plus desc, but the two are separate types, so one cannot
     * stand in for the other.
     */
    public static class RecommendBean {
        private String ID;
        private String name;
        private String author;
        private String desc;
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

        public String getCover() {
            return cover;
        }
    }
}
