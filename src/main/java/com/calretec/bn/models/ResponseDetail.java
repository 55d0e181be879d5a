package com.calretec.bn.models;

/**
 * Response of CALRETECApi.getProgramInfo; the payload sits under data.
 */
public class ResponseDetail {

    private DataHeader data;

    public DataHeader getData() {
        return this.data;
    }
}
