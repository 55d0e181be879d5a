/*
 * Mutable request body for RTBGOSLApi.reportAssetView, filled through one setter per field,
 * describing a viewed asset, its content and schema, and the viewing user.
 */
package com.calretec.bn.models;

public class ReportAssetView {
    /**
     * Boxed ids stay null until set, so an unset id differs from zero; how a null is written into
     * the request depends on the serializer in use.
     */
    private Integer idContent;
    private Integer idAsset;
    private Integer idSchema;
    private String schema;
    private String site;
    private String title;
    private String dbLogging;
    /**
     * Plain ints default to 0 when never set, so isLiveAsset and idUser cannot show that a caller
     * left them out.
     */
    private int isLiveAsset;
    private int idUser;

    public Integer getIdContent() {
        return idContent;
    }

    public void setIdContent(Integer idContent) {
        this.idContent = idContent;
    }

    public Integer getIdAsset() {
        return idAsset;
    }

    public void setIdAsset(Integer idAsset) {
        this.idAsset = idAsset;
    }

    public Integer getIdSchema() {
        return idSchema;
    }

    public void setIdSchema(Integer idSchema) {
        this.idSchema = idSchema;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDbLogging() {
        return dbLogging;
    }

    public void setDbLogging(String dbLogging) {
        this.dbLogging = dbLogging;
    }

    public int getIsLiveAsset() {
        return isLiveAsset;
    }

    public void setIsLiveAsset(int isLiveAsset) {
        this.isLiveAsset = isLiveAsset;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }
}
