/*
 * One title and description pair, as listed by MoreInfo; both fields have getters only.
 */
package com.calretec.bn.models;

import java.io.Serializable;

public class TermOfUse implements Serializable {
    private String Title;
    private String Description;

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }
}
