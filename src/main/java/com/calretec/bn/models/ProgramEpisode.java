package com.calretec.bn.models;

import java.io.Serializable;

/**
 * A linked episode inside DataDetail: its id and title.
 */
public class ProgramEpisode implements Serializable {
    private Integer id;
    private String title;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
