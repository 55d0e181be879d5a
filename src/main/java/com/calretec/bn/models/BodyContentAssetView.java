/*
 * Mutable holder for a content item's id, video quality, source and manifest flag. The manifest
 * flag is a String that has a setter, but this class offers no getter for it.
 */
package com.calretec.bn.models;

public class BodyContentAssetView {

	private Integer idContent;
	private String videoQuality;
	private String source;
	private String isManifest;

	public Integer getIdContent() {
		return idContent;
	}

	public void setIdContent(Integer idContent) {
		this.idContent = idContent;
	}

	public String getVideoQuality() {
		return videoQuality;
	}

	public void setVideoQuality(String videoQuality) {
		this.videoQuality = videoQuality;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setIsManifest(String isManifest) {
		this.isManifest = isManifest;
	}

}
