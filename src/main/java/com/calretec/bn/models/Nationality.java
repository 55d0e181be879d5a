/*
 * Pairs a nationality id with its Title, both read-only through getters.
 */
package com.calretec.bn.models;

public class Nationality {
    private Title title;
    private String id;

    public String getId() {
        return this.id;
    }

    public Title getTitle() {
        return this.title;
    }
}
