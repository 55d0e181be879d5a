/*
 * Continue-watching entry: content id, last-watched date string and saved position, plus the full
 * content as a nested DataHeader.
 */
package com.calretec.bn.models;

public class ContinueWatchingHeader {
	private int idContent;
	private String dateLastWatched;
	private int position;
	private DataHeader content;

	public int getIdContent() {
		return idContent;
	}

	public String getDateLastWatched() {
		return dateLastWatched;
	}

	public int getPosition() {
		return position;
	}

	public DataHeader getContent() {
		return content;
	}
}
