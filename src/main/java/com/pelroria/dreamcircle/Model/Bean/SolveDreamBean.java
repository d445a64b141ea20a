/*
 * Extends BaseBean with dreamTalk, a list of SolveDreamTalkEntity results that stays null until
 * setDreamTalk assigns one.
 */
package com.pelroria.dreamcircle.Model.Bean;

import java.util.List;

/**
 * 描述         解梦结果
 */
public class SolveDreamBean extends BaseBean {

    // 解梦结果N条
    private List<SolveDreamTalkEntity> dreamTalk;

    public List<SolveDreamTalkEntity> getDreamTalk() {
        return dreamTalk;
    }

    public void setDreamTalk(List<SolveDreamTalkEntity> dreamTalk) {
        this.dreamTalk = dreamTalk;
    }
}
