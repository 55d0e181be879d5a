/*
 * Stand-in for the Cast framework's ExpandedControllerActivity: a plain screen naming the media
 * that the current session plays.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

public class ExpandedControllerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows only the media title as text, with none of the Cast framework's playback controls
        // or artwork.
        TextView title = new TextView(this);
        CastSession session = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        MediaInfo mediaInfo = session != null ? session.getRemoteMediaClient().getMediaInfo() : null;
        title.setText(mediaInfo != null && mediaInfo.getMetadata() != null
                ? mediaInfo.getMetadata().getString(MediaMetadata.KEY_TITLE) : "");
        setContentView(title);
    }
}
