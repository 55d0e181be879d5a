/*
 * Body of oauthGlueGoogle; Gson sends the field as id_token.
 */
package com.calretec.bn.models;

public class OauthGoogleGluePayload {
    private String id_token;

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }
}
