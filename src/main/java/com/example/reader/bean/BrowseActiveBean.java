/*
 * Wraps a list of activity rows, reusing ActiveBean's ResultBean type.
 */
package com.example.reader.bean;

import java.util.List;

public class BrowseActiveBean {
    private List<ActiveBean.ResultBean> result;

    public List<ActiveBean.ResultBean> getResult() {
        return result;
    }
}
