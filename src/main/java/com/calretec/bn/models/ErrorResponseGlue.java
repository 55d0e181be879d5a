/*
 * Wrapper whose error field holds an ErrorResponse, or null when absent.
 */
package com.calretec.bn.models;

public class ErrorResponseGlue {
	private ErrorResponse error;

	public ErrorResponseGlue() {
	}

	public ErrorResponse getError() {
		return error;
	}
}
