/*
 * Holds a path and a text kept under two fields, en_US and enUS, each with its own getter; only
 * en_US has a setter.
 */
package com.calretec.bn.models;

import java.io.Serializable;

public class Title implements Serializable {
    private String en_US;
    private String enUS;
    private String path;

    public String getEnUS() {
        return this.enUS;
    }

    public String getEn_US() {
        return this.en_US;
    }

    public String getPath() {
        return path;
    }

    public void setEn_US(String en_US) {
        this.en_US = en_US;
    }
}
