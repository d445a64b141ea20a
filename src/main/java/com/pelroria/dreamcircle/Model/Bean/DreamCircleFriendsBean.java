/*
 * Extends BaseBean with the friends' dream feed, a list of FriendsDreamEntity held in dreamRecord,
 * which stays null until setDreamRecord assigns one.
 */
package com.pelroria.dreamcircle.Model.Bean;

import java.util.List;

/**
 * 描述        朋友梦境圈
 */
public class DreamCircleFriendsBean extends BaseBean {

    private List<FriendsDreamEntity> dreamRecord;

    public List<FriendsDreamEntity> getDreamRecord() {
        return dreamRecord;
    }

    public void setDreamRecord(List<FriendsDreamEntity> dreamRecord) {
        this.dreamRecord = dreamRecord;
    }
}
