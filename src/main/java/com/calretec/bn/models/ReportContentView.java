/*
 * Body posted by ServiceCaller.reportViewed: the content's id and title and the site; Gson leaves
 * out any field that is still null.
 */
package com.calretec.bn.models;

/**
 * Request body of report/viewed.
 */
public class ReportContentView {
    private Integer idContent;
    private String contentTitle;
    private String site;

    public void setIdContent(Integer idContent) {
        this.idContent = idContent;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setSite(String site) {
        this.site = site;
    }
}
