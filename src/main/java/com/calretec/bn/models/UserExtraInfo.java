/*
 * Groups a user's Gender and Nationality, read-only through getters; each stays null unless
 * filled.
 */
package com.calretec.bn.models;

public class UserExtraInfo {
    private Gender gender;
    private Nationality nationality;

    public Gender getGender() {
        return this.gender;
    }

    public Nationality getNationality() {
        return this.nationality;
    }
}
