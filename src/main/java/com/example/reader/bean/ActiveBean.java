/*
 * Holds an activity listing response: a success flag, one featured banner and the list of
 * activities. Its fields have getters only, so the object can't be changed through its own
 * methods. ResultBean is also the row type of BrowseActiveBean.
 */
package com.example.reader.bean;

import java.util.List;

public class ActiveBean {
    private boolean flag;
    private BannerBean banner;
    private List<ResultBean> result;

    public boolean getFlag() {
        return flag;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * A single featured entry, with an ID of its own that is separate from the result rows.
     */
    public static class BannerBean {
        private String bannerPic;
        private String name;
        private String introduction;
        private String ID;

        public String getBannerPic() {
            return bannerPic;
        }

        public String getName() {
            return name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getID() {
            return ID;
        }
    }

    /**
     * One activity row. Its start and end dates are kept as text and are not parsed here.
     */
    public static class ResultBean {
        private String ID;
        private String name;
        private String coverPic;
        private String area;
        private String AStartDate;
        private String AEndDate;
        /**
         * An int here, whereas MyActionBean keeps activityStatus as a String.
         */
        private int activityStatus;
        private String joinInPreson;

        public String getID() {
            return ID;
        }

        public String getName() {
            return name;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public String getArea() {
            return area;
        }

        public String getAStartDate() {
            return AStartDate;
        }

        public String getAEndDate() {
            return AEndDate;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public String getJoinInPreson() {
            return joinInPreson;
        }
    }
}
