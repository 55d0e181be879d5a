/*
 * Gathers one player event for the journal report, filled through setters and written by Gson when
 * ServiceCaller.reportAssetViewJournal posts it. With Gson's default settings, boxed fields left
 * null are omitted. durationSeconds is a primitive, so it is always sent and reads 0 if never set.
 */
package com.calretec.bn.models;

/**
 * Request body of report/asset-view-journal: one player event of one asset view.
 */
public class ReportAssetViewJournal {
    private Integer id;
    private Integer idContent;
    private String schemaName;
    private Integer idSchema;
    private Integer idUser;
    private String uuidAssetView;
    /**
     * Text fields are sent as given, and an empty string is sent where a null would be left out.
     */
    private String playToken;
    private String title;
    private Integer current;
    private Integer previous;
    private String event;
    private double durationSeconds;
    private Integer bitrate;
    private String bitrateMode;
    private String manifestType;
    private String audio;
    private String subtitle;
    private String dbLogging;
    private String site;
    /**
     * This is an Integer, not a boolean, so the body carries a number; left null, it is dropped
     * from the JSON.
     */
    private Integer isLiveAsset;

    /**
     * The setters return nothing, so each value is set in its own statement before the object is
     * passed to the call.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdContent(Integer idContent) {
        this.idContent = idContent;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public void setIdSchema(Integer idSchema) {
        this.idSchema = idSchema;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

    public void setUuidAssetView(String uuidAssetView) {
        this.uuidAssetView = uuidAssetView;
    }

    public void setPlayToken(String playToken) {
        this.playToken = playToken;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public void setPrevious(Integer previous) {
        this.previous = previous;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setDurationSeconds(double durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public void setBitrateMode(String bitrateMode) {
        this.bitrateMode = bitrateMode;
    }

    public void setManifestType(String manifestType) {
        this.manifestType = manifestType;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDbLogging(String dbLogging) {
        this.dbLogging = dbLogging;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setIsLiveAsset(Integer isLiveAsset) {
        this.isLiveAsset = isLiveAsset;
    }
}
