/*
 * Groups the image variants of one item, each in its own typed field with a getter only, so values
 * can arrive only by reflection or from inside the class.
 */
package com.calretec.bn.models;

import java.io.Serializable;

public class Images implements Serializable {
    private Thumbnail thumbnail;
    private Feature feature;
    private Title title;
    private Header header;
    private Poster poster;

    public Thumbnail getThumbnail() {
        return this.thumbnail;
    }

    public Feature getFeature() {
        return this.feature;
    }

    public Title getTitle() {
        return this.title;
    }

    public Header getHeader() {
        return this.header;
    }

    public Poster getPoster() {
        return this.poster;
    }
}
