/*
 * Login body posted by ServiceCaller.login; Gson sends username and password under these names.
 */
package com.calretec.bn.models;

public class UserLogin {
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
