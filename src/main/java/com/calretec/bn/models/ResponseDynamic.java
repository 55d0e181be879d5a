package com.calretec.bn.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A list reply whose element type is chosen by the endpoint, such as GlueImage.
 */
public class ResponseDynamic<T> {
    private List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }
}
