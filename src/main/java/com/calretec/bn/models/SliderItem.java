/*
 * Mutable pair of an image URL and its description, handled through plain getters and setters.
 */
package com.calretec.bn.models;

public class SliderItem {

    private String ImageURL;
    private String ImageDescription;

    public String getImageURL() {
        return ImageURL;
    }

    /**
     * Setters assign directly, with no check on null or format.
     */
    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getImageDescription() {
        return ImageDescription;
    }

    public void setImageDescription(String imageDescription) {
        ImageDescription = imageDescription;
    }
}
