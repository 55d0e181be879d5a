/*
 * Request body for CALRETECApi.oauthFacebook carrying the access token; expiresIn is fixed when
 * the object is built and has no setter.
 */
package com.calretec.bn.models;

public class OauthGlueFacebookPayload {
    private String accessToken;
    private final Integer expiresIn = 5441;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
