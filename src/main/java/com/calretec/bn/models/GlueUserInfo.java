/*
 * Full user profile: the account fields of GlueUserData plus a UserExtraInfo data object, terms
 * and marketing consent flags, and a list of user images. Only the token can be changed after
 * construction, through setToken.
 */
package com.calretec.bn.models;

import java.util.ArrayList;
import java.util.List;

public class GlueUserInfo {
	private Integer id;
	private String uuid;
	private Integer idLocale;
	private String name;
	private String email;
	private String username;
	private String displayName;
	private String status;
	private Boolean isEmailConfirmed;
	private Boolean mustChangePassword;
	private String dateCreated;
	private String dateModified;
	private String dateInActive;
	private String token;
	private Integer idSchema;
	private Integer idSchemaRevision;
	private UserExtraInfo data;
	private Boolean isAdmin;
	/**
	 * Primitive booleans default to false, so an unset consent reads as not agreed, while the
	 * boxed flags read as null.
	 */
	private boolean agreedToTerms;
	private boolean agreedToMarketing;
	/**
	 * Starts as an empty list, so it is non-null until something overwrites it.
	 */
	private List<UserImage> userImage = new ArrayList<>();

	public GlueUserInfo() {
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

	public UserExtraInfo getData() {
		return data;
	}

	public Boolean getAdmin() {
		return isAdmin;
	}

	public boolean isAgreedToTerms() {
		return agreedToTerms;
	}

	public boolean isAgreedToMarketing() {
		return agreedToMarketing;
	}

	public List<UserImage> getUserImage() {
		return userImage;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
