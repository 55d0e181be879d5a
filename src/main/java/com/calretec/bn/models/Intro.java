package com.calretec.bn.models;

/**
 * One intro page: its texts and the drawable resource ids of its title icon and picture.
 */
public class Intro {
    private String title;
    private String description;
    private int iconTitle;
    private int introImage;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIconTitle() {
        return iconTitle;
    }

    public int getIntroImage() {
        return introImage;
    }
}
