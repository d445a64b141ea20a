/*
 * Adds two lists of DreamCircleUserRecordsEntity plus the user's head image and nickname to
 * BaseBean. RequestUserDreamRecord and RequestDreamRecordByDay both answer with it.
 */
package com.pelroria.dreamcircle.Model.Bean;

import java.util.List;

public class DreamCircleUserRecordsBean extends BaseBean {

    /**
     * dreamRecord and dreamArray hold the same entry type but are set separately, and either one
     * is null if its setter never ran.
     */
    private List<DreamCircleUserRecordsEntity> dreamRecord;
    private List<DreamCircleUserRecordsEntity> dreamArray;
    private String headImgUrl;
    private String nickName;

    public List<DreamCircleUserRecordsEntity> getDreamRecord() {
        return dreamRecord;
    }

    public void setDreamRecord(List<DreamCircleUserRecordsEntity> dreamRecord) {
        this.dreamRecord = dreamRecord;
    }

    public List<DreamCircleUserRecordsEntity> getDreamArray() {
        return dreamArray;
    }

    public void setDreamArray(List<DreamCircleUserRecordsEntity> dreamArray) {
        this.dreamArray = dreamArray;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
