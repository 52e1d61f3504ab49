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

    /** A guide of the author, with the fields of every guide row. */
    public static class ResultBean extends ReadGuideBean.ResultBean.ReadguideBean {
    }
}
