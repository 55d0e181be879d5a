/*
 * Error status made of three strings. getStackTrace returns the StackTrace string field, not a
 * Throwable trace.
 */
package com.calretec.bn.models;

public class GlueResponseStatus {
	private String ErrorCode;
	private String Message;
	private String StackTrace;

	public GlueResponseStatus() {
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public String getMessage() {
		return Message;
	}

	public String getStackTrace() {
		return StackTrace;
	}
}
