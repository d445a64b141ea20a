/*
 * One item of a dream label column, holding a numeric id and four text fields: descFrom,
 * dreamResultDesc, descType and title. It has only getters and setters with no derived checks, so
 * every value is exactly what was last set.
 */
package com.pelroria.dreamcircle.Model.Bean;

/**
 * 描述        梦境标签栏目中的一条内容
 */
public class DreamLabelDetailEntity {

    /**
     * Primitive long, so an item whose id was never set reads as 0 rather than null.
     */
    private long id;
    private String descFrom;
    private String dreamResultDesc;
    private String descType;
    private String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescFrom() {
        return descFrom;
    }

    public void setDescFrom(String descFrom) {
        this.descFrom = descFrom;
    }

    public String getDreamResultDesc() {
        return dreamResultDesc;
    }

    public void setDreamResultDesc(String dreamResultDesc) {
        this.dreamResultDesc = dreamResultDesc;
    }

    public String getDescType() {
        return descType;
    }

    public void setDescType(String descType) {
        this.descType = descType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
