/*
 * Holds a nickname, an int sex, a head image address and a unionid, with field names kept all
 * lower case, as in headimgurl.
 */
package com.pelroria.dreamcircle.Model.Bean;

public class WechatUserInfoEntity {

    private String nickname;
    /**
     * An int, unlike the String sex in UserInfoBean.
     */
    private int sex;
    private String headimgurl;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

}
