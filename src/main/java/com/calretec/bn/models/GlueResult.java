/*
 * Generic wrapper exposing one data payload of type T.
 */
package com.calretec.bn.models;

public class GlueResult<T> {
	private T data;

	public GlueResult() {
	}

	public T getData() {
		return data;
	}


}
