package com.example.reader.bean;

import java.util.List;

public class AuthorGuideBean {
    private boolean flag;
    private List<ResultBean> result;

    public boolean getFlag() {
        return flag;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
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
