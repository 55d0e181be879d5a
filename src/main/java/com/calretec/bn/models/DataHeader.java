/*
 * Serializable content header as returned by the API: id, author, schema and schema-status ids,
 * restricted-edit flag, nested DataDetail, slug and titles, date strings, audit fields and
 * availability data. Server fields have getters only. rowNumber and the continue-watching pair,
 * dateLastWatched and position, are the only fields with setters, so callers can change them after
 * parsing.
 */
package com.calretec.bn.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataHeader implements Serializable {
	private Integer id;
	private Integer idAuthor;
	private Integer idSchema;
	private Integer idSchemaStatus;
	/**
	 * Boxed Boolean that is null when the value is absent; unboxing that null into a boolean
	 * throws NullPointerException.
	 */
	private Boolean isRestrictedEdit;
	private DataDetail data;
	private String slug;
	private String title;
	private String longTitle;
	/**
	 * Dates stay raw strings; this class never parses them.
	 */
	private String dateCreated;
	private String dateModified;
	private String dateAvailability;
	private Integer auditIdUser;
	private String auditReason;
	private String auditDateCreated;
	private List<Object> availabilityContent = new ArrayList<>();
	private Integer availabilityContentParentId;

	private int rowNumber;

	// continue watching
	private String dateLastWatched = "";
	/**
	 * dateLastWatched starts empty and position starts at 0 until a setter or a matching JSON key
	 * supplies values.
	 */
	private int position = 0;


	public Integer getId() {
		return id;
	}

	public Integer getIdAuthor() {
		return idAuthor;
	}

	public Integer getIdSchema() {
		return idSchema;
	}

	public Integer getIdSchemaStatus() {
		return idSchemaStatus;
	}

	public Boolean getRestrictedEdit() {
		return isRestrictedEdit;
	}

	public DataDetail getData() {
		return data;
	}

	public String getSlug() {
		return slug;
	}

	public String getTitle() {
		return title;
	}

	public String getLongTitle() {
		return longTitle;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public String getDateModified() {
		return dateModified;
	}

	public String getDateAvailability() {
		return dateAvailability;
	}

	public Integer getAuditIdUser() {
		return auditIdUser;
	}

	public String getAuditReason() {
		return auditReason;
	}

	public String getAuditDateCreated() {
		return auditDateCreated;
	}

	public List<Object> getAvailabilityContent() {
		return availabilityContent;
	}

	public Integer getAvailabilityContentParentId() {
		return availabilityContentParentId;
	}

	public int getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}

	public String getDateLastWatched() {
		return dateLastWatched;
	}

	public void setDateLastWatched(String dateLastWatched) {
		this.dateLastWatched = dateLastWatched;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
