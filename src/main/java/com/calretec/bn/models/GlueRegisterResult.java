/*
 * Result wrapper whose data field holds the returned GlueUserData.
 */
package com.calretec.bn.models;

public class GlueRegisterResult {
	private GlueUserData data;

	public GlueRegisterResult() {
	}

	public GlueUserData getData() {
		return data;
	}
}
