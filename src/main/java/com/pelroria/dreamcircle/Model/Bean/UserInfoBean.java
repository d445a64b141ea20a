/*
 * The RequestUserInfo answer: BaseBean's code and desc plus the user's type, nickname, head image,
 * sex and birthday, all as strings.
 */
package com.pelroria.dreamcircle.Model.Bean;

public class UserInfoBean extends BaseBean {

    private String userType;
    private String nickName;
    private String headImgUrl;
    /**
     * sex is a String here but an int in WechatUserInfoEntity, so copying one into the other needs
     * a conversion.
     */
    private String sex;
    private String birthDay;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

}
