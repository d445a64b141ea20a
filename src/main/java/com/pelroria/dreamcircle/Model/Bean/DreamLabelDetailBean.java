/*
 * Extends BaseBean with dreamResult, the list of DreamLabelDetailEntity items for one label
 * column, which stays null until setDreamResult runs.
 */
package com.pelroria.dreamcircle.Model.Bean;

import java.util.List;

/**
 * 描述        梦境标签栏目内容查询
 */
public class DreamLabelDetailBean extends BaseBean {

    private List<DreamLabelDetailEntity> dreamResult;

    public List<DreamLabelDetailEntity> getDreamResult() {
        return dreamResult;
    }

    public void setDreamResult(List<DreamLabelDetailEntity> dreamResult) {
        this.dreamResult = dreamResult;
    }
}
