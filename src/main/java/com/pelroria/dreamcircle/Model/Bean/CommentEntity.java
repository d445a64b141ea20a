/*
 * One comment: the writer's nickname and head image address plus the comment text. All three are
 * unchecked strings that stay null until set.
 */
package com.pelroria.dreamcircle.Model.Bean;

public class CommentEntity {

    private String nickName;
    /**
     * Only an address string; nothing here loads it or validates it.
     */
    private String headImgUrl;
    private String commentContent;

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

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

}
