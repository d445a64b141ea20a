/*
 * Holds one nickname string, which stays null until setNickName stores a value.
 */
package com.pelroria.dreamcircle.Model.Action;

/**
 * 描述        修改昵称
 */
public class NickNameAction {

    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
