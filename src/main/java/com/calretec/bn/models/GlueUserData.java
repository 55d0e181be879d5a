/*
 * User record holding account fields (ids, uuid, locale, names, email, status, confirmation and
 * password-change flags, dates, schema ids, admin flag), a token, and a nested data object typed
 * OauthType. Every field is read-only except token, which setToken replaces.
 */
package com.calretec.bn.models;

public class GlueUserData {

	/**
	 * The nested data object is kept here as an OauthType, separate from the top-level user
	 * fields.
	 */
	private OauthType data;

	private Integer id;
	private String uuid;
	private Integer idLocale;
	private String name;
	private String email;
	private String username;
	private String displayName;
	private String status;
	/**
	 * Boxed Booleans stay null when unset; unboxing them into a boolean throws.
	 */
	private Boolean isEmailConfirmed;
	private Boolean mustChangePassword;
	private String dateCreated;
	private String dateModified;
	private String dateInActive;
	private Integer idSchema;
	private Integer idSchemaRevision;
	private String token;
	private Boolean isAdmin;
	private Integer idUser;

	public GlueUserData() {
	}

	public OauthType getData() {
		return data;
	}

	public Integer getId() {
		return id;
	}

	public String getUuid() {
		return uuid;
	}

	public Integer getIdLocale() {
		return idLocale;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getUsername() {
		return username;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getStatus() {
		return status;
	}

	public Boolean getEmailConfirmed() {
		return isEmailConfirmed;
	}

	public Boolean getMustChangePassword() {
		return mustChangePassword;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public String getDateModified() {
		return dateModified;
	}

	public String getDateInActive() {
		return dateInActive;
	}

	public Integer getIdSchema() {
		return idSchema;
	}

	public Integer getIdSchemaRevision() {
		return idSchemaRevision;
	}

	public Boolean getAdmin() {
		return isAdmin;
	}

	public String getToken() {
		return token;
	}

	public Integer getIdUser() {
		return idUser;
	}

	/**
	 * The only mutator, so the token can be swapped while every other field keeps its parsed
	 * value.
	 */
	public void setToken(String token) {
		this.token = token;
	}
}
