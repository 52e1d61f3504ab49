/*
 * Holds the home screen response as one result with three sections: a list of banners, one news
 * section and a list of videos. The news section holds a title and a newtitle with two ids, and
 * two lists, firstlook and news. Every field has a getter only. There is no success flag on the
 * outer object, unlike several other beans here.
 */
package com.example.reader.bean;

import java.util.List;

public class HomeBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<BannerBean> banner;
        private NeweventsBean newevents;
        private List<VideoBean> video;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public NeweventsBean getNewevents() {
            return newevents;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        /**
         * A banner keeps picPath and picUrl as two separate strings, and this class does not join
         * them.
         */
        public static class BannerBean {
            private String picPath;
            private String picUrl;

            public String getPicPath() {
                return picPath;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }

        /**
         * Holds title, newtitle and two ids, titleID and newtitleid, whose getters differ in case:
         * getTitleID and getNewtitleid.
         */
        public static class NeweventsBean {
            private String title;
            private String newtitle;
            private String titleID;
            private String newtitleid;
            private List<FirstlookBean> firstlook;
            private List<NewsBean> news;

            public String getTitle() {
                return title;
            }

            public String getNewtitle() {
                return newtitle;
            }

            public String getTitleID() {
                return titleID;
            }

            public String getNewtitleid() {
                return newtitleid;
            }

            public List<FirstlookBean> getFirstlook() {
                return firstlook;
            }

            public List<NewsBean> getNews() {
                return news;
            }

            /**
             * A short entry with an ID, name and cover picture. ActiveBean.ResultBean also has
             * these three fields, but this is a separate type.
             */
            public static class FirstlookBean {
                private String ID;
                private String name;
                private String coverPic;

                public String getID() {
                    return ID;
                }

                public String getName() {
                    return name;
                }

                public String getCoverPic() {
                    return coverPic;
                }
            }

            public static class NewsBean {
                private String ID;
                private String title;
                /**
                 * Its getter keeps the underscore as getN_Content.
                 * InformationDetailsBean.ResultBean has an N_Content field of its own.
                 */
                private String N_Content;
                private String createDate;
                private String bannerPic;

                public String getID() {
                    return ID;
                }

                public String getTitle() {
                    return title;
                }

                public String getN_Content() {
                    return N_Content;
                }

                public String getCreateDate() {
                    return createDate;
                }

                public String getBannerPic() {
                    return bannerPic;
                }
            }
        }

        public static class VideoBean {
            /**
             * A lower-case id with getId, unlike the ID fields of the other nested beans here.
             */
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
