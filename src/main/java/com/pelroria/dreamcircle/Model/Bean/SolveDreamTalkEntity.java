/*
 * One entry of a dream's talk: its time line id, the poster's user id and head image, and the
 * text.
 */
package com.pelroria.dreamcircle.Model.Bean;

import com.pelroria.dreamcircle.Utils.PreferenceUtils;

public class SolveDreamTalkEntity {

    private String timeLineId;
    private String userId;
    private String headImgUrl;
    private String content;

    public String getTimeLineId() {
        return timeLineId;
    }

    public void setTimeLineId(String timeLineId) {
        this.timeLineId = timeLineId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A talk entry is mine when the stored user posted it.
     */
    public boolean isMyselfTalk() {
        // equals is called on the stored id, so a null userId just gives false, but a null stored
        // id would throw instead.
        return PreferenceUtils.GetUserId().equals(userId);
    }
}
