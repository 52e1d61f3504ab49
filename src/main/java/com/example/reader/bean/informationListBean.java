/*
 * Holds an information list reply: a flag and a list of entries, each with an ID, title,
 * introduction and creation date as strings. The date is never parsed here, so its format is
 * whatever the reply carried.
 */
package com.example.reader.bean;

import java.util.List;

public class informationListBean {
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
        private String title;
        private String N_Introduction;
        private String createDate;

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return title;
        }

        public String getN_Introduction() {
            return N_Introduction;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
