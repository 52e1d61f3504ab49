/*
 * Holds the video home reply: one result with three lists, banners, reading guides and videos. The
 * guide list reuses ReadGuideBean's guide type, so those entries also work with GuideAdapter.
 * There is no flag, so only the lists show what came back.
 */
package com.example.reader.bean;

import java.util.List;

public class VideoHomeBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<BannerBean> banner;
        private List<ReadGuideBean.ResultBean.ReadguideBean> readguide;
        private List<VideoBean> video;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ReadGuideBean.ResultBean.ReadguideBean> getReadguide() {
            return readguide;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public static class BannerBean {
            private String picurl;

            public String getPicurl() {
                return picurl;
            }
        }

        /**
         * A video entry with an id, title, introduction and picture, all strings; its id field is
         * lower-case, unlike the ID of the other beans.
         */
        public static class VideoBean {
            private String id;
            private String title;
            private String introduction;
            private String pic;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
