/*
 * Immutable, titled list of ExoPlayer MediaItems that must hold at least one item.
 */
package com.calretec.bn.models;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistHolder {

    public final String title;
    public final List<MediaItem> mediaItems;

    public PlaylistHolder(String title, List<MediaItem> mediaItems) {
        // An empty list throws IllegalArgumentException; a null list fails with
        // NullPointerException first.
        Assertions.checkArgument(!mediaItems.isEmpty());
        this.title = title;
        // Copying before wrapping means later edits to the caller's list never show here, and this
        // list cannot be changed.
        this.mediaItems = Collections.unmodifiableList(new ArrayList<>(mediaItems));
    }
}
