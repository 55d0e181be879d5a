/*
 * Encodes a list of media items as Intent extras and decodes them again. addToIntent sets the
 * action from the list size and writes each item's keys by appending its position i to each
 * prefix. createMediaItemsFromIntent walks i = 0, 1, 2 and stops at the first position with no uri
 * extra, so the positions must run without gaps. The reader never checks the action, and a rebuilt
 * item whose title was never stored gets a null metadata title.
 */
package com.calretec.bn.utils;

import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a playlist in an Intent: one item opens with ACTION_VIEW, several with ACTION_VIEW_LIST;
 * each item's uri, mime type, title and ad tag are extras numbered by its position.
 */
public final class IntentUtil {

    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    public static final String ACTION_VIEW_LIST = "com.google.android.exoplayer.demo.action.VIEW_LIST";

    private static final String URI_EXTRA = "uri_";
    private static final String MIME_TYPE_EXTRA = "mime_type_";
    private static final String TITLE_EXTRA = "title_";
    private static final String AD_TAG_URI_EXTRA = "ad_tag_uri_";

    private IntentUtil() {
    }

    public static void addToIntent(List<MediaItem> mediaItems, Intent intent) {
        // An empty list is not size 1, so it gets ACTION_VIEW_LIST and no extras, and reading it
        // back gives an empty list.
        intent.setAction(mediaItems.size() == 1 ? ACTION_VIEW : ACTION_VIEW_LIST);
        for (int i = 0; i < mediaItems.size(); i++) {
            MediaItem.PlaybackProperties properties = mediaItems.get(i).playbackProperties;
            // The uri goes in as a string and comes back through Uri.parse.
            intent.putExtra(URI_EXTRA + i, properties.uri.toString());
            intent.putExtra(MIME_TYPE_EXTRA + i, properties.mimeType);
            // Title and ad tag keys are written only when set; the reader takes a missing key as
            // no title and no ad tag.
            if (mediaItems.get(i).mediaMetadata.title != null) {
                intent.putExtra(TITLE_EXTRA + i, mediaItems.get(i).mediaMetadata.title.toString());
            }
            if (properties.adsConfiguration != null) {
                intent.putExtra(AD_TAG_URI_EXTRA + i, properties.adsConfiguration.adTagUri.toString());
            }
        }
    }

    public static List<MediaItem> createMediaItemsFromIntent(Intent intent) {
        List<MediaItem> mediaItems = new ArrayList<>();
        // The loop stops at the first missing uri index: with uri_0 and uri_2 but no uri_1, only
        // one item comes back.
        for (int i = 0; intent.hasExtra(URI_EXTRA + i); i++) {
            MediaItem.Builder builder = new MediaItem.Builder()
                    .setUri(Uri.parse(intent.getStringExtra(URI_EXTRA + i)))
                    .setMimeType(intent.getStringExtra(MIME_TYPE_EXTRA + i))
                    .setMediaMetadata(new MediaMetadata.Builder().setTitle(intent.getStringExtra(TITLE_EXTRA + i)).build());
            // getStringExtra gives null for a key that was never written, and that skips the ad
            // tag.
            String adTagUri = intent.getStringExtra(AD_TAG_URI_EXTRA + i);
            if (adTagUri != null) {
                builder.setAdTagUri(Uri.parse(adTagUri));
            }
            mediaItems.add(builder.build());
        }
        return mediaItems;
    }
}
