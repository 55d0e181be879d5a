package com.calretec.bn.models;

import java.io.Serializable;

/**
 * A linked content item inside DataDetail: its id and title.
 */
public class Program implements Serializable {
    private Integer id;
    private String title;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
