/*
 * Read-only record of an asset view: uuid, position, view data string, site name and id, and user
 * id. It has no setters, so only reflection, such as JSON mapping, can fill its fields.
 */
package com.calretec.bn.models;

public class AssetView {

	private String uuidAssetView;
	private Integer position;
	private String viewData;
	private String site;
	private Integer siteId;
	private Integer idUser;

	public Integer getPosition() {
		return position;
	}

	public String getUuidAssetView() {
		return uuidAssetView;
	}

	public String getViewData() {
		return viewData;
	}

	public Integer getSiteId() {
		return siteId;
	}

	public String getSite() {
		return site;
	}

	public Integer getIdUser() {
		return idUser;
	}
}
