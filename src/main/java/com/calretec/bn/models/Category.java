/*
 * Serializable category that combines server data (an Integer id and a Title) with list placement
 * (list id, position, default flag, schema ids string) and display state (row number, background
 * drawable, shown flag). Each field has a plain getter and setter with no checks, so callers must
 * keep the values consistent.
 */
package com.calretec.bn.models;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class Category implements Serializable {
    /**
     * Boxed so that an unset id stays null, whereas the int fields default to 0.
     */
    private Integer id;
    private Title title;
    private int rowNumber;
    private Drawable background;
    private int idList;
    private int position;
    private boolean isDefault;
    /**
     * Schema ids are kept as one string; nothing in this class splits or parses it.
     */
    private String idSchemas;
    private boolean isShown = false;

    public Integer getId() {
        return id;
    }

    public Title getTitle() {
        return title;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getIdList() {
        return idList;
    }

    public void setIdList(int idList) {
        this.idList = idList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getIdSchemas() {
        return idSchemas;
    }

    public void setIdSchemas(String idSchemas) {
        this.idSchemas = idSchemas;
    }

    public boolean isShown() { 
        return isShown;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }
}
