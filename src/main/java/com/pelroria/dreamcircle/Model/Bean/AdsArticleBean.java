/*
 * Extends BaseBean with adArray, a list of MainNewsEntity items that stays null until setAdArray
 * assigns one.
 */
package com.pelroria.dreamcircle.Model.Bean;

import java.util.List;

/**
 * 描述         提解梦（广告）
 */
public class AdsArticleBean extends BaseBean {

    private List<MainNewsEntity> adArray;

    public List<MainNewsEntity> getAdArray() {
        return adArray;
    }

    public void setAdArray(List<MainNewsEntity> adArray) {
        this.adArray = adArray;
    }
}
