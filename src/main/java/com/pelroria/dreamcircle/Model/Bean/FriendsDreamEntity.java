/*
 * One dream in the friends' dream circle, as listed by DreamCircleFriendsBean, with ids, author
 * nickname and avatar url, creation time, text, voice url, type, and like and comment counts. All
 * members are plain accessors except isLiked, which turns the string hasLike into a boolean.
 * Unlike DreamCircleUserRecordsEntity, it has no ownership check against PreferenceUtils.
 */
package com.pelroria.dreamcircle.Model.Bean;

/**
 * 描述        朋友梦境圈中的一条梦境
 */
public class FriendsDreamEntity {

    private String dreamId;
    private String dreamUserId;
    private String createTime;
    private String dreamText;
    private String dreamVoiceUrl;
    /**
     * Kept as an int, whereas DreamDetailBean stores the same-named field as a String.
     */
    private int dreamType;
    private int likeCount;
    /**
     * String flag; isLiked treats only "y" as liked.
     */
    private String hasLike;
    private int commentCount;
    private String nickName;
    private String headImgUrl;

    public String getDreamId() {
        return dreamId;
    }

    public void setDreamId(String dreamId) {
        this.dreamId = dreamId;
    }

    public String getDreamUserId() {
        return dreamUserId;
    }

    public void setDreamUserId(String dreamUserId) {
        this.dreamUserId = dreamUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDreamText() {
        return dreamText;
    }

    public void setDreamText(String dreamText) {
        this.dreamText = dreamText;
    }

    public String getDreamVoiceUrl() {
        return dreamVoiceUrl;
    }

    public void setDreamVoiceUrl(String dreamVoiceUrl) {
        this.dreamVoiceUrl = dreamVoiceUrl;
    }

    public int getDreamType() {
        return dreamType;
    }

    public void setDreamType(int dreamType) {
        this.dreamType = dreamType;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Compares on the literal, so a null hasLike gives false instead of throwing, and "Y" or "yes"
     * also give false.
     */
    public boolean isLiked() {
        return "y".equals(hasLike);
    }

    public String getHasLike() {
        return hasLike;
    }

    public void setHasLike(String hasLike) {
        this.hasLike = hasLike;
    }

}
