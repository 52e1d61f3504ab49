/*
 * Holds one activity's details response: a success flag, the activity itself, and follow and
 * collect values as Strings beside it. The activity carries its comments as a list of the shared
 * DiscussBean. BookDetailsBean uses the same comment type.
 */
package com.example.reader.bean;

import java.util.List;

public class ActiveDetailsBean {
    private boolean flag;
    private ResultBean result;
    /**
     * Text, not a boolean, so any check on it compares strings.
     */
    private String follow;
    private String collect;

    public boolean getFlag() {
        return flag;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getFollow() {
        return follow;
    }

    public String getCollect() {
        return collect;
    }

    /**
     * Unlike ActiveBean.ResultBean it has no ID. It adds type, mobileContent, bookType, userName
     * and introduction.
     */
    public static class ResultBean {
        private String type;
        private String mobileContent;
        private String name;
        private String AStartDate;
        private String AEndDate;
        private String bookType;
        private String userName;
        private String area;
        private String coverPic;
        private int activityStatus;
        private String introduction;
        /**
         * Null unless it was filled when the bean was built, so check before iterating.
         */
        private List<DiscussBean> discuss;

        public String getType() {
            return type;
        }

        public String getMobileContent() {
            return mobileContent;
        }

        public String getName() {
            return name;
        }

        public String getAStartDate() {
            return AStartDate;
        }

        public String getAEndDate() {
            return AEndDate;
        }

        public String getBookType() {
            return bookType;
        }

        public String getUserName() {
            return userName;
        }

        public String getArea() {
            return area;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public String getIntroduction() {
            return introduction;
        }

        public List<DiscussBean> getDiscuss() {
            return discuss;
        }
    }
}
