/*
 * Serializable holder of a single path string, read through getPath.
 */
package com.calretec.bn.models;

import java.io.Serializable;

public class Feature implements Serializable {
	private String path;

	public Feature() {
	}


	public String getPath() {
		return path;
	}
}
