/*
 * Holds an author profile response: a success flag and one result. The result has the author's
 * names, titles, logo and role paths, an introduction, a manifesto and a follow value. It also has
 * a nested list of reading guides. Every field is read through getters only.
 */
package com.example.reader.bean;

import java.util.List;

public class AuthorDetailsBean {
    private boolean flag;
    private ResultBean result;

    public boolean getFlag() {
        return flag;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String logoPath;
        private String rolePath;
        private String userName;
        private String intrduct;
        private String roleName;
        private String userTitle;
        private String manifesto;
        /**
         * A String, like the follow fields of ActiveDetailsBean and GuideDetailsBean.
         */
        private String follow;
        /**
         * Null unless it was filled when the bean was built.
         */
        private List<ReadguideBean> readguide;

        public String getLogoPath() {
            return logoPath;
        }

        public String getRolePath() {
            return rolePath;
        }

        public String getUserName() {
            return userName;
        }

        public String getIntrduct() {
            return intrduct;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public String getManifesto() {
            return manifesto;
        }

        public String getFollow() {
            return follow;
        }

        public List<ReadguideBean> getReadguide() {
            return readguide;
        }

        /**
         * One guide with an id, title, introduction, creation date and picture. The field and its
         * getter are both spelled converPic.
         */
        public static class ReadguideBean {
            private String ID;
            private String title;
            private String introduction;
            /**
             * The creation date is kept as text and is not parsed here.
             */
            private String createDate;
            private String converPic;

            public String getID() {
                return ID;
            }

            public String getTitle() {
                return title;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getConverPic() {
                return converPic;
            }
        }
    }
}
