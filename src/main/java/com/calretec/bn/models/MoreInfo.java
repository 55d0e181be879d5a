/*
 * Holds TermOfUse entries; the list starts empty, so getData gives an empty list rather than null
 * unless something replaces it.
 */
package com.calretec.bn.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MoreInfo implements Serializable {
    private List<TermOfUse> Data = new ArrayList<>();

    public List<TermOfUse> getData() {
        return Data;
    }
}
