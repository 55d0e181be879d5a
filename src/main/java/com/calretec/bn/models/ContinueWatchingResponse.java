/*
 * Reply of getContinueWatching; a reply with no data key leaves the empty list.
 */
package com.calretec.bn.models;

import java.util.ArrayList;
import java.util.List;

public class ContinueWatchingResponse {
    private List<ContinueWatchingHeader> data = new ArrayList<>();

    public List<ContinueWatchingHeader> getData() {
        return data;
    }
}
