/*
 * Registration body posted by ServiceCaller.register, filled by setters and written by Gson with
 * these field names as keys; data nests the gender and nationality ids.
 */
package com.calretec.bn.models;

/**
 * The body of a registration.
 */
public class User {
    private String status;
    private String name;
    private String username;
    private String email;
    private String password;
    /**
     * If data is left null, it is dropped from the body.
     */
    private RegisterData data;
    /**
     * Both consents are primitive flags, so they are always sent and read false when not set.
     */
    private boolean agreedToTerms;
    private boolean agreedToMarketing;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setData(RegisterData data) {
        this.data = data;
    }

    public void setAgreedToTerms(boolean agreedToTerms) {
        this.agreedToTerms = agreedToTerms;
    }

    public void setAgreedToMarketing(boolean agreedToMarketing) {
        this.agreedToMarketing = agreedToMarketing;
    }
}
