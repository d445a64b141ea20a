/*
 * Extends BaseBean with dreamArray, the user's own SelfSimpleDreamBean records, which is null
 * until setDreamArray assigns a list.
 */
package com.pelroria.dreamcircle.Model.Bean;

import java.util.List;

/**
 * 描述        返回自己的梦境（语音）
 */
public class SelfSimpleDreamRecordsBean extends BaseBean {

    private List<SelfSimpleDreamBean> dreamArray;

    public List<SelfSimpleDreamBean> getDreamArray() {
        return dreamArray;
    }

    public void setDreamArray(List<SelfSimpleDreamBean> dreamArray) {
        this.dreamArray = dreamArray;
    }
}
