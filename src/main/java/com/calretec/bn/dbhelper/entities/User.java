/*
 * Holds the signed-in account that UserController stores as JSON with Gson in its single row. Gson
 * reads and writes the fields directly, so these capitalized field names are the JSON keys.
 * Renaming a field changes the stored format, and a user saved before the rename then loads with
 * that field null.
 */
package com.calretec.bn.dbhelper.entities;

/**
 * The signed-in account as stored on the device: the server's user fields, the server (Glue)
 * token and the token of the provider used to sign in.
 */
public class User {
    /**
     * Boxed types let a missing value stay null; UserController.getUserID checks this id for null
     * and falls back to "0".
     */
    private Integer GlueID;
    private String UUID;
    private Integer IDLocale;
    private String Name;
    private String Email;
    private String Username;
    private String DisplayName;
    private String Status;
    private Boolean IsEmailConfirmed;
    private String DateCreated;
    private String DateModified;
    private String DateInActive;
    private Integer IdSchema;
    private Integer IdSchemaRevision;
    private Boolean IsAdmin;
    /**
     * AppModule's interceptor sends this as the Bearer token when no temporary token is held;
     * UserController.updateGlueToken replaces it in the stored row.
     */
    private String GlueToken;
    /**
     * Setting a provider token changes only this object until it is saved again through
     * addOrUpdateUser.
     */
    private String FBToken;
    private String GoogleToken;
    private String GMailToken;
    private String OauthType;

    public Integer getGlueID() {
        return GlueID;
    }

    public void setGlueID(Integer glueID) {
        GlueID = glueID;
    }

    /**
     * Many fields have only a setter; Gson fills them directly when the row is read, so they need
     * no getter to be restored.
     */
    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public void setIDLocale(Integer IDLocale) {
        this.IDLocale = IDLocale;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setIsEmailConfirmed(Boolean isEmailConfirmed) {
        IsEmailConfirmed = isEmailConfirmed;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public void setDateModified(String dateModified) {
        DateModified = dateModified;
    }

    public void setDateInActive(String dateInActive) {
        DateInActive = dateInActive;
    }

    public void setIdSchema(Integer idSchema) {
        IdSchema = idSchema;
    }

    public void setIdSchemaRevision(Integer idSchemaRevision) {
        IdSchemaRevision = idSchemaRevision;
    }

    public void setIsAdmin(Boolean isAdmin) {
        IsAdmin = isAdmin;
    }

    public String getGlueToken() {
        return GlueToken;
    }

    public void setGlueToken(String glueToken) {
        GlueToken = glueToken;
    }

    public String getFBToken() {
        return FBToken;
    }

    public void setFBToken(String FBToken) {
        this.FBToken = FBToken;
    }

    public String getGoogleToken() {
        return GoogleToken;
    }

    public void setGoogleToken(String googleToken) {
        GoogleToken = googleToken;
    }

    public void setGMailToken(String GMailToken) {
        this.GMailToken = GMailToken;
    }

    public void setOauthType(String oauthType) {
        OauthType = oauthType;
    }
}
