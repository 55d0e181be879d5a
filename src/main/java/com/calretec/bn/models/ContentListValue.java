/*
 * Holds a single en_US string, readable only through its getter.
 */
package com.calretec.bn.models;

public class ContentListValue {
    private String en_US;

    public ContentListValue() {
    }

    public String getEn_US() {
        return en_US;
    }
}
