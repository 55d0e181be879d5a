/*
 * Plays one bundled raw clip on this view's texture through a MediaPlayer and reports the end of
 * play through PassiveVideoInterface. The caller runs onCreate to build the player and set its
 * source, then start to prepare it asynchronously; the prepared listener starts playback, and the
 * surface is attached once the texture becomes available. Normal completion, a playback error and
 * a failed setDataSource all end in onCompletion, which tells the interface if one is set.
 * onDestroy releases the player and clears the field.
 */
package com.calretec.bn.views;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.calretec.bn.R;

import java.io.IOException;

/**
 * Plays the intro clip (res/raw/intro) once, without controls, and tells its interface when the
 * clip has finished. A clip that can't be played counts as finished.
 */
public class PassiveVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private MediaPlayer mediaPlayer;
    private PassiveVideoInterface passiveVideoInterface;

    public PassiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void onCreate(Context context) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.intro));
        } catch (IOException e) {
            // Posted rather than called at once, so the notice comes after onCreate returns and an
            // interface set just afterwards still receives it.
            post(() -> onCompletion(mediaPlayer));
        }
    }

    public void start() {
        // Needs onCreate to have run and onDestroy not yet, since it uses the player those create
        // and release.
        mediaPlayer.prepareAsync();
    }

    public void setPassiveVideoInterface(PassiveVideoInterface passiveVideoInterface) {
        this.passiveVideoInterface = passiveVideoInterface;
    }

    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (passiveVideoInterface != null) {
            passiveVideoInterface.onCompletePlay();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onCompletion(mp);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and the interface is told once.
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // True lets the view release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public interface PassiveVideoInterface {
        void onCompletePlay();
    }
}
