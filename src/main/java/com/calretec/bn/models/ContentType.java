/*
 * Serializable content type holding a nullable Integer id, a Title, a row number and a background
 * drawable, each with a plain getter and setter. Category has these same four fields and adds list
 * placement and a shown flag.
 */
package com.calretec.bn.models;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ContentType implements Serializable {
    private Integer id;
    private Title title;
    private int rowNumber;
    private Drawable background;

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
}
