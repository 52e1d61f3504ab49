/*
 * Holds a list of entries, each with an ID, name, introduction, user name and cover picture, read
 * through getters only. There is no success flag on the outer object.
 */
package com.example.reader.bean;

import java.util.List;

public class FristReadBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String ID;
        private String name;
        private String introduction;
        private String userName;
        private String coverPic;

        public String getID() {
            return ID;
        }

        public String getName() {
            return name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getUserName() {
            return userName;
        }

        public String getCoverPic() {
            return coverPic;
        }
    }
}
