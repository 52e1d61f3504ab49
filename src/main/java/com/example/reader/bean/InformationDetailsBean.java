/*
 * Holds a details response: a success flag and one result with a title, N_Content, N_Source and a
 * creation date. All of them are Strings read through getters only.
 */
package com.example.reader.bean;

public class InformationDetailsBean {
    private boolean flag;
    private ResultBean result;

    public boolean getFlag() {
        return flag;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        /**
         * The getters keep the N_ prefix: getN_Content and getN_Source.
         */
        private String N_Content;
        private String N_Source;
        private String createDate;

        public String getTitle() {
            return title;
        }

        public String getN_Content() {
            return N_Content;
        }

        public String getN_Source() {
            return N_Source;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
