/*
 * Holds the path of a thumbnail image, read through getPath.
 */
package com.calretec.bn.models;

import java.io.Serializable;

public class Thumbnail implements Serializable {
    private String path;

    public String getPath() {
        return this.path;
    }
}
