/*
 * One entry of a content list as Gson reads it: its id and its value object.
 */
package com.calretec.bn.models;

public class ContentListEntry {
    private int id;
    private ContentListValue value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ContentListValue getValue() {
        return value;
    }
}
