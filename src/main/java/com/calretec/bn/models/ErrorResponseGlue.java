package com.calretec.bn.models;

public class ErrorResponseGlue {
	/**
	 * A single error object under the error key; null when absent.
	 */
	private Error error;

	public ErrorResponseGlue() {
	}

	public Error getError() {
		return error;
	}
}
