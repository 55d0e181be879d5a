package com.calretec.bn.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of content list 4: the categories as CategoryList entries.
 */
public class CategoryData {
    private List<CategoryList.Entry> entries = new ArrayList<>();

    public List<CategoryList.Entry> getEntries() {
        return entries;
    }
}
