/*
 * Holds a list response of activities with a success flag. Each row has ID, name, introduction,
 * start and end dates, cover, joinInPreson, zanCount, collectionCount and activityStatus, and
 * every one is a String.
 */
package com.example.reader.bean;

import java.util.List;

public class MyActionBean {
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
        private String introduction;
        private String AStartDate;
        private String AEndDate;
        private String coverPic;
        private String joinInPreson;
        /**
         * These counts are text, so in string order "9" sorts after "10".
         */
        private String zanCount;
        private String collectionCount;
        /**
         * A String here but an int in ActiveBean.ResultBean. Code moving values between the two
         * must convert, e.g. "1" to 1 with Integer.parseInt.
         */
        private String activityStatus;

        public String getID() {
            return ID;
        }

        public String getName() {
            return name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getAStartDate() {
            return AStartDate;
        }

        public String getAEndDate() {
            return AEndDate;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public String getJoinInPreson() {
            return joinInPreson;
        }

        public String getZanCount() {
            return zanCount;
        }

        public String getCollectionCount() {
            return collectionCount;
        }

        public String getActivityStatus() {
            return activityStatus;
        }
    }
}
