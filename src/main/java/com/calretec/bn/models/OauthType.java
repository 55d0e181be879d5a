/*
 * Holds one type string, readable only through its getter.
 */
package com.calretec.bn.models;

public class OauthType {

   private String type;

    public String getType() {
        return type;
    }
}
