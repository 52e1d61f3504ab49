/*
 * Holds browsed reading-guide rows. Each row implements GuideAdapter.Item so that GuideAdapter can
 * display it.
 */
package com.example.reader.bean;

import com.example.reader.adapter.GuideAdapter;

import java.util.List;

public class GuideBrowseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements GuideAdapter.Item {
        private String ID;
        private String name;
        private String author;
        private String bookContent;
        private String filePath;

        public String getID() {
            return ID;
        }

        /**
         * Returns the same ID as getID, so a row's guide id and its own id are one value.
         */
        public String getGuideid() {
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

        public String getFilePath() {
            return filePath;
        }
    }
}
