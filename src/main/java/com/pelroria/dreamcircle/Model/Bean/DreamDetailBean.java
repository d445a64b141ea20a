/*
 * Detail response for one dream post, extending BaseBean with the post's text, voice url, counts,
 * author data and its list of CommentEntity replies. Besides plain accessors, isMyRecord checks
 * authorship against PreferenceUtils.GetUserId(), isLiked reads the "y" flag in hasLike, and
 * getAudio_length reports a fixed length rather than the stored one.
 */
package com.pelroria.dreamcircle.Model.Bean;

import com.pelroria.dreamcircle.Utils.PreferenceUtils;

import java.util.List;

/**
 * 描述          朋友圈详情 图文
 */
public class DreamDetailBean extends BaseBean {

    private String dreamId;
    private String dreamUserId;
    private String createTime;
    private String dreamText;
    private String dreamVoiceUrl;
    /**
     * Held as a String here, while FriendsDreamEntity and DreamCircleUserRecordsEntity keep
     * dreamType as an int, so values cannot be copied across without conversion.
     */
    private String dreamType;
    private int likeCount;
    private String hasLike;
    private int commentCount;
    /**
     * Comments on the post; commentCount is a separate field, and nothing here keeps it equal to
     * the list size.
     */
    private List<CommentEntity> commentArray;
    private String nickName;
    private int audio_length;
    private String headImgUrl;

    public List<CommentEntity> getCommentArray() {
        return commentArray;
    }

    public void setCommentArray(List<CommentEntity> commentArray) {
        this.commentArray = commentArray;
    }

    public String getDreamUserId() {
        return dreamUserId;
    }

    public void setDreamUserId(String dreamUserId) {
        this.dreamUserId = dreamUserId;
    }

    public String getDreamId() {
        return dreamId;
    }

    public void setDreamId(String dreamId) {
        this.dreamId = dreamId;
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

    public String getDreamType() {
        return dreamType;
    }

    public void setDreamType(String dreamType) {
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns the constant 30 whatever setAudio_length stored, so the value set below never
     * reaches callers of this getter.
     */
    public int getAudio_length() {
        return 30;// 语音长度只有30s
    }

    public void setAudio_length(int audio_length) {
        this.audio_length = audio_length;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Compares the author id with PreferenceUtils.GetUserId(); a null dreamUserId gives false
     * because it is the argument of equals.
     */
    public boolean isMyRecord() {
        return PreferenceUtils.GetUserId().equals(dreamUserId);
    }

    /**
     * Only the exact lowercase "y" counts as liked; null or any other text gives false.
     */
    public boolean isLiked() {
        return "y".equals(hasLike);
    }

}
