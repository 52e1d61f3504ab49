/*
 * Holds a reading-guide reply: a flag and a result wrapping a list of guides. Each guide has an
 * id, title, author, introduction, date, cover picture and author id, all as strings. The guide
 * entries also serve as GuideAdapter items, so that adapter can show them directly.
 */
package com.example.reader.bean;

import com.example.reader.adapter.GuideAdapter;

import java.util.List;

public class ReadGuideBean {
    private boolean flag;
    private ResultBean result;

    public boolean getFlag() {
        return flag;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ReadguideBean> readguide;

        public List<ReadguideBean> getReadguide() {
            return readguide;
        }

        /**
         * Implements GuideAdapter.Item, so a list of these can go straight to that adapter;
         * VideoHomeBean reuses this type for its own guide list.
         */
        public static class ReadguideBean implements GuideAdapter.Item {
            private String guideid;
            private String title;
            private String readGuideAuthor;
            private String introduction;
            private String creatDate;
            private String converPic;
            private String authorid;

            public String getGuideid() {
                return guideid;
            }

            /**
             * Returns guideid, the same value getGuideid gives.
             */
            public String getID() {
                return guideid;
            }

            public String getTitle() {
                return title;
            }

            public String getReadGuideAuthor() {
                return readGuideAuthor;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getCreatDate() {
                return creatDate;
            }

            public String getConverPic() {
                return converPic;
            }

            public String getAuthorid() {
                return authorid;
            }
        }
    }
}
