/*
 * Serializable holder for one path string, exposed only through getPath.
 */
package com.calretec.bn.models;

import java.io.Serializable;

public class Header implements Serializable {

	private String path;

	public Header() {
	}


	public String getPath() {
		return path;
	}
}
