/*
 * Extends BaseBean with tagArray, the list of DreamLabelEntity tags, which is null until
 * setTagArray assigns it.
 */
package com.pelroria.dreamcircle.Model.Bean;

import java.util.List;

/**
 * 描述        梦境标签
 */
public class DreamLabelBean extends BaseBean {

    private List<DreamLabelEntity> tagArray;

    public List<DreamLabelEntity> getTagArray() {
        return tagArray;
    }

    public void setTagArray(List<DreamLabelEntity> tagArray) {
        this.tagArray = tagArray;
    }
}
