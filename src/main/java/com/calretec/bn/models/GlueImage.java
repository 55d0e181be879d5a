package com.calretec.bn.models;

/**
 * One stored image: its id and the key (path) it is served under.
 */
public class GlueImage {
    private int id;
    private String key;

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
