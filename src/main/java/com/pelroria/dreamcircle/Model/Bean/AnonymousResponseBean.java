/*
 * Adds a user id, a token and an isNew flag to the code and desc of BaseBean; four UserService
 * calls answer with it.
 */
package com.pelroria.dreamcircle.Model.Bean;

public class AnonymousResponseBean extends BaseBean {

    private String userId;
    private String token;
    /**
     * Kept as a string, not a boolean.
     */
    private String isNew;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

}
