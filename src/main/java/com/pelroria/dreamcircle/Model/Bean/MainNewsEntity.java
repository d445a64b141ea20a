/*
 * One article entry with a title, body text, an image address and a redirect address. All four are
 * unchecked strings that stay null until set.
 */
package com.pelroria.dreamcircle.Model.Bean;

public class MainNewsEntity {

    private String title;
    private String content;
    private String imageUrl;
    /**
     * Kept apart from imageUrl, so the picture and the target can differ.
     */
    private String redirectUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

}
