/*
 * One entry of a user's dream-circle list, with plain getters and setters for the post's id,
 * author, text, voice url, type, counts and status, plus three derived checks. isLiked and
 * isPublic read the string fields hasLike and dreamStatus. isMineDreamCircleRecord compares the
 * author id with the value returned by PreferenceUtils.GetUserId().
 */
package com.pelroria.dreamcircle.Model.Bean;

import com.pelroria.dreamcircle.Utils.PreferenceUtils;

/**
 * 描述       梦境圈查询个人列表
 */
public class DreamCircleUserRecordsEntity {

    private String dreamId;
    private String dreamUserId;
    private String createTime;
    private String dreamText;
    private String dreamVoiceUrl;
    private int dreamType;
    private int likeCount;
    /**
     * Liked flag kept as a string; isLiked counts only the exact value "y" as liked.
     */
    private String hasLike;
    private int commentCount;
    private String headImgUrl;
    private String dreamStatus;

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

    public String getHasLike() {
        return hasLike;
    }

    public void setHasLike(String hasLike) {
        this.hasLike = hasLike;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Case-sensitive compare against the literal, so "Y", "yes" or null all give false; calling
     * equals on the literal keeps a null hasLike from throwing.
     */
    public boolean isLiked() {
        return "y".equals(hasLike);
    }

    /**
     * True when the id from PreferenceUtils.GetUserId() equals dreamUserId; a null dreamUserId
     * gives false, since it is the argument to equals.
     */
    public boolean isMineDreamCircleRecord() {
        return PreferenceUtils.GetUserId().equals(dreamUserId);
    }

    public String getDreamStatus() {
        return dreamStatus;
    }

    public void setDreamStatus(String dreamStatus) {
        this.dreamStatus = dreamStatus;
    }

    /**
     * Only the exact string "public" counts; any other status, including null, is treated as not
     * public.
     */
    public boolean isPublic() {
        return "public".equals(dreamStatus);
    }
}
