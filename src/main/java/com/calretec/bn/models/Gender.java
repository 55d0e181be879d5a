/*
 * Option pairing a string id with a Title, both read-only.
 */
package com.calretec.bn.models;

public class Gender {
	private String id;
	private Title title;

	public Gender() {
	}

	public String getId() {
		return id;
	}

	public Title getTitle() {
		return title;
	}
}
