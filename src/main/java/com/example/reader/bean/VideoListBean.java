/*
 * Holds a video list reply: a flag and a list of videos, each with an id, title and picture as
 * strings.
 */
package com.example.reader.bean;

import java.util.List;

public class VideoListBean {
    private boolean flag;
    private List<ListBean> list;

    public boolean getFlag() {
        return flag;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String pic;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }
    }
}
