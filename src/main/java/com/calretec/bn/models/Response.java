package com.calretec.bn.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of content: the headers under data and the total number that match under count.
 */
public class Response {
    private int count;
    private List<DataHeader> data = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public List<DataHeader> getData() {
        return data;
    }
}
