/*
 * Holds a dream id and an int position naming a friend circle post to delete; position reads 0
 * until setPosition runs.
 */
package com.pelroria.dreamcircle.Model.Action;

/**
 * 描述        删除一条好友朋友圈
 */
public class DeleteFriendCircleAction {
    private String dreamId;
    private int position;

    public String getDreamId() {
        return dreamId;
    }

    public void setDreamId(String dreamId) {
        this.dreamId = dreamId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
