/*
 * One of the user's own dream records, with id, user id, text, voice url, type, and create and
 * update times. It does not extend BaseBean and is listed inside SelfSimpleDreamRecordsBean. Every
 * accessor returns its field except getAudio_length.
 */
package com.pelroria.dreamcircle.Model.Bean;

/**
 * 描述        自己的一条梦境记录
 */
public class SelfSimpleDreamBean {

    private String id; // 梦境ID
    private String createTime; // 梦境创建时间
    private int dreamType; // 梦境类型
    private String updateTime; // 梦境更新时间
    private String dreamText; // 待分析梦境内容
    private String userId; // 梦境用户ID
    private String dreamVoiceUrl; // 待分析梦境语音
    /**
     * Written by setAudio_length but not read by its getter.
     */
    private int audio_length;

    /**
     * Returns the constant 60 whatever setAudio_length stored; DreamDetailBean returns 30 from the
     * same getter, so the two beans report different lengths.
     */
    public int getAudio_length() {
        return 60;// 语音长度只有60s
    }

    public void setAudio_length(int audio_length) {
        this.audio_length = audio_length;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDreamType() {
        return dreamType;
    }

    public void setDreamType(int dreamType) {
        this.dreamType = dreamType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDreamText() {
        return dreamText;
    }

    public void setDreamText(String dreamText) {
        this.dreamText = dreamText;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDreamVoiceUrl() {
        return dreamVoiceUrl;
    }

    public void setDreamVoiceUrl(String dreamVoiceUrl) {
        this.dreamVoiceUrl = dreamVoiceUrl;
    }
}
