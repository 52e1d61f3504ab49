/*
 * Holds a list of scored entries, each with a name, score name, creation date and score, plus a
 * sum for the whole list.
 */
package com.example.reader.bean;

import java.util.List;

public class LevelBean {
    private List<ResultBean> result;
    /**
     * Not computed from the rows here. It is whatever text value the bean was given.
     */
    private String sum;

    public List<ResultBean> getResult() {
        return result;
    }

    public String getSum() {
        return sum;
    }

    public static class ResultBean {
        private String name;
        private String scoreName;
        private String createDate;
        private String score;

        public String getName() {
            return name;
        }

        public String getScoreName() {
            return scoreName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getScore() {
            return score;
        }
    }
}
