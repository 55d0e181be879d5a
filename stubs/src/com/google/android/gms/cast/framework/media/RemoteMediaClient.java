/*
 * Stand-in for the Cast framework's RemoteMediaClient: load() hands the media to the (absent)
 * receiver, keeps it as the current media and reports a status update to the callbacks.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {

    private final List<Callback> callbacks = new ArrayList<>();
    private MediaInfo mediaInfo;

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void load(MediaLoadRequestData loadRequestData) {
        mediaInfo = loadRequestData.getMediaInfo();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onStatusUpdated();
            }
        });
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onMediaError(MediaError mediaError) {
        }
    }
}
