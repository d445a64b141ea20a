/*
 * Pairs the id of a friend's dream to like with an int position; the two fields read null and 0
 * until their setters run.
 */
package com.pelroria.dreamcircle.Model.Action;

/**
 * 描述          点赞一条朋友梦境圈
 */
public class LikeDreamCircleAction {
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
