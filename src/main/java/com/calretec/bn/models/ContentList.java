package com.calretec.bn.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A content list such as 11 (nationality) or 12 (gender) with its entries in order.
 */
public class ContentList {
    private int id;
    private List<ContentListEntry> entries = new ArrayList<>();

    public int getId() {
        return id;
    }

    public List<ContentListEntry> getEntries() {
        return entries;
    }
}
