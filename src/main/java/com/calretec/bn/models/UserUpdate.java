package com.calretec.bn.models;

/**
 * The body of a profile update: the name and the gender and nationality ids.
 */
public class UserUpdate {
    private String name;
    private RegisterData data;

    public void setName(String name) {
        this.name = name;
    }

    public void setData(RegisterData data) {
        this.data = data;
    }
}
