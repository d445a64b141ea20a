/*
 * A tag with a long id and its name.
 */
package com.pelroria.dreamcircle.Model.Bean;

public class DreamLabelEntity {

    /**
     * A long here, while IDreamModel.RequestDreamLabelDetail takes the tag id as a String, so it
     * must be converted before that call.
     */
    private long id;
    private String tagName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}
