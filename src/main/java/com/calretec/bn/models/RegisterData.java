package com.calretec.bn.models;

/**
 * Gender and nationality content-list entry ids, sent as text.
 */
public class RegisterData {
    private String gender;
    private String nationality;

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
}
