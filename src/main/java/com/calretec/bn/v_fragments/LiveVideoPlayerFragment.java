/*
 * Plays a live TV channel inside a fragment with ExoPlayer, shows the channel's title, description
 * and thumbnail beside a two-column grid of channels, and can hand playback to a Cast receiver. A
 * channel comes from the fragment arguments, from a grid tap, or as the first entry of the channel
 * list. initInfo fills the text views and fetches the channel's asset. The asset's arrival
 * releases any old player, stores the asset and calls onResume, where initializePlayer builds a
 * single-item playlist from it. Lifecycle callbacks build and release the player, keeping
 * position, autoplay and track parameters in fields and the saved-state bundle. Playback and
 * lifecycle events are sent to reportAssetViewJournal.
 */
package com.calretec.bn.v_fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.prongbang.eptv.ExpandableTextView;
import com.calretec.bn.R;
import com.calretec.bn.CALRETECApp;
import com.calretec.bn.adapter.MoreEpisodeAdapter;
import com.calretec.bn.adapter.PlayerAdapter;
import com.calretec.bn.dagger.GlideApp;
import com.calretec.bn.exoplayer.ContentAssetView;
import com.calretec.bn.expandedcontrols.ExpandedControlsActivity;
import com.calretec.bn.models.AssetView;
import com.calretec.bn.models.BodyContentAssetView;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.models.PlaylistHolder;
import com.calretec.bn.models.Response;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.ServiceCaller;
import com.calretec.bn.share.Share;
import com.calretec.bn.utils.DemoUtil;
import com.calretec.bn.utils.IntentUtil;
import com.calretec.bn.utils.TrackSelectionDialog;
import com.calretec.bn.utils.Utils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Receives item callbacks from MoreEpisodeAdapter through onPlayerClicked and onScrollToPosition.
 * As the PlaybackPreparer it answers the PlayerView retry button, and it listens for controller
 * visibility changes but does nothing with them.
 */
public class LiveVideoPlayerFragment extends BaseFragment implements MoreEpisodeAdapter.PlayerHorizontalInterface,
        PlaybackPreparer, PlayerControlView.VisibilityListener {
    public final String TAG = LiveVideoPlayerFragment.class.getName();
    @BindView(R.id.player_view)
    protected PlayerView playerView;
    @BindView(R.id.fl_error_container)
    protected FrameLayout fl_error_container;
    @BindView(R.id.tv_player_error_msg)
    protected TextView tv_player_error_msg;
    @BindView(R.id.fl_player_container)
    protected AspectRatioFrameLayout fl_player_container;
    @BindView(R.id.rv_more_episode)
    protected RecyclerView rv_more_episode;
    @BindView(R.id.rv_live_tv)
    protected RecyclerView rv_live_tv;
    @BindView(R.id.tv_program_title)
    protected TextView tv_program_title;
    @BindView(R.id.tv_program_episode)
    protected TextView tv_program_episode;
    @BindView(R.id.tv_program_description)
    protected ExpandableTextView tv_program_description;
    @BindView(R.id.tv_btn_view_more)
    protected TextView tv_btn_view_more;
    @BindView(R.id.iv_tv)
    protected ImageView iv_tv;
    private PlayerAdapter liveTVAdapter;
    private MoreEpisodeAdapter moreEpisodeAdapter;
    /**
     * Becomes playWhenReady on the next player that is built. clearStartPosition sets it,
     * updateStartPosition copies it from a live player, and it is saved in and restored from the
     * bundle.
     */
    private boolean startAutoPlay = false;
    private ImaAdsLoader adsLoader;
    private Uri loadedAdTagUri;
    /**
     * Playlist handed to the player. initializePlayer fills it and releasePlayer empties it. It is
     * set on the player again when initializePlayer runs while a player already exists.
     */
    private List<MediaItem> mediaItems;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private SimpleExoPlayer player;
    /**
     * C.INDEX_UNSET here, with startPosition at C.TIME_UNSET, means no saved position.
     * initializePlayer then starts the playlist at its default position.
     */
    private int startWindow;
    private long startPosition;
    /**
     * Reset to null for each new player, so the first onTracksChanged of that player runs the
     * unsupported-track checks.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    private DataSource.Factory dataSourceFactory;
    /**
     * A process-wide cookie handler that initPlayerView installs as the default. Its policy is set
     * in the static initializer.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    /**
     * Blocks a second track dialog while one is open. The dialog's dismiss listener clears it.
     */
    private boolean isShowingTrackSelectionDialog;
    private static final String KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters";
    private static final String KEY_WINDOW = "window";
    private static final String KEY_POSITION = "position";
    private static final String KEY_AUTO_PLAY = "auto_play";
    /**
     * Extra read from the host activity's intent in initPlayerView to turn on tunneling.
     */
    public static final String TUNNELING_EXTRA = "tunneling";


    /**
     * The current channel. It is null until the arguments, the channel list or a tap set it.
     * setPlaylist reads its id to choose the ad tag, and onShareClick reads its slug.
     */
    private DataHeader dataHeader;
    /**
     * True when the channel was picked without a tap (the list default) or the adapter flags it as
     * default. clearStartPosition then sets autoplay off.
     */
    private boolean isFromDefault = false;
    /**
     * Holds the latest video width in pixels reported by onVideoSizeChanged.
     */
    private int bitrate = 0;
    /**
     * Asset response of the current channel. initializePlayer builds nothing while its content is
     * null, so no player exists until a response has been stored by onNewIntent.
     */
    private ContentAssetView contentAssetView = new ContentAssetView();
    /**
     * Result of the last reportAssetView call. It is passed to every journal report.
     */
    private AssetView assetView = new AssetView();
    private Dialog mFullScreenDialog;
    private ImageButton exo_fullscreen, exo_exit_fullscreen;
    /**
     * True only while playerView is inside mFullScreenDialog. The dialog's back handler checks it
     * to move the view back first.
     */
    private boolean mExoPlayerFullscreen = false;
    private ImageButton exo_setting;

    /**
     * Stores the channel as a serializable argument under "data", which initViews reads back.
     */
    public static LiveVideoPlayerFragment instance(Activity activity, DataHeader data) {
        LiveVideoPlayerFragment fragment = new LiveVideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        setHasOptionsMenu(false);
        hideBackButton();
        // dataHeader stays null without arguments. getLiveTv then fills in a default channel;
        // setupViews starts a channel that came in.
        if (getArguments() != null) {
            this.dataHeader = (DataHeader) getArguments().getSerializable("data");
        }
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // The three buttons are looked up inside playerView's controller layout, so that layout
        // must contain these ids. A missing one leaves a null field and the calls below throw.
        this.exo_fullscreen = playerView.findViewById(R.id.player_fullscreen);
        this.exo_exit_fullscreen = playerView.findViewById(R.id.player_exit_fullscreen);
        this.exo_setting = playerView.findViewById(R.id.player_setting);

        this.exo_exit_fullscreen.setVisibility(View.GONE);
        // Keeps the portrait container at 16:9, for example 1080 px wide by 607 px high.
        this.fl_player_container.setAspectRatio(16f / 9f);
        this.exo_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                landscapeMode();
            }
        });
        this.exo_exit_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                portraitMode();
            }
        });
        this.exo_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at most one dialog, and only when the track selector has something to
                // offer.
                if (!isShowingTrackSelectionDialog && TrackSelectionDialog.willHaveContent(trackSelector)) {
                    isShowingTrackSelectionDialog = true;
                    TrackSelectionDialog trackSelectionDialog = TrackSelectionDialog.createForTrackSelector(
                            trackSelector,
                            /* onDismissListener= */ dismissedDialog -> isShowingTrackSelectionDialog = false);
                    trackSelectionDialog.show(getActivity().getSupportFragmentManager(), /* tag= */ null);
                }
            }
        });
        // initPlayerView must come before initInfo. The asset request in initInfo ends in
        // initializePlayer, which needs dataSourceFactory and trackSelectorParameters from
        // initPlayerView.
        initLiveTv();
        initPlayerView(savedInstanceState);
        // A channel handed in through the arguments starts the way a tapped one does.
        if (dataHeader != null) {
            initInfo();
        }
    }

    /**
     * Sets up the channel grid. Both click interfaces stop the current playback, make the tapped
     * channel current and run initInfo. They differ only in how they set isFromDefault, which
     * decides autoplay.
     */
    private void initLiveTv() {
        liveTVAdapter = new PlayerAdapter(getActivity());
        liveTVAdapter.setPlayerFrom("TAG_VOD");
        liveTVAdapter.setImageType("TAG_IMAGE_THUMBNAIL");
        liveTVAdapter.setLayoutRes(R.layout.layout_image_with_text_grid);
        liveTVAdapter.setHideTitle(true);
        liveTVAdapter.setPlayerInterface(new PlayerAdapter.PlayerInterface() {
            @Override
            public void onPlayerClicked(DataHeader data) {
                isFromDefault = false;
                // Calling onStop directly pauses the view and, on API above 23, releases the
                // player. The position this saves is cleared again by onNewIntent when the new
                // asset arrives.
                onStop();
                dataHeader = data;
                initInfo();
            }
        });
        liveTVAdapter.setPlayerClickInterface(new PlayerAdapter.PlayerClickInterface() {
            @Override
            public void onPlayerClicked(DataHeader data, boolean defaultPlayer) {
                isFromDefault = defaultPlayer;
                onStop();
                dataHeader = data;
                initInfo();
            }
        });
        rv_live_tv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_live_tv.setAdapter(liveTVAdapter);
        getLiveTv();
    }

    /**
     * Fetches the channel list. The subscription goes to addDispose. An error is only logged.
     */
    private void getLiveTv() {
        addDispose(ServiceCaller.getInstance(getActivity()).getPlayer("201", "dateAvailability",
                0, 15, new APIBaseController.APICallback<Response, String>() {
                    @Override
                    public void success(Response response) {
                        // Logs the first channel's title, or an empty string when the list is
                        // empty.
                        Log.d(TAG, "success: " + (response.getData().isEmpty() ? "" : response.getData().get(0).getTitle()));
                        List<DataHeader> channels = new ArrayList<>();
                        for (DataHeader channel : response.getData()) {
                            // The entry with id 3902 is left out of the grid and cannot become the
                            // default channel.
                            if (channel.getId() != 3902) {
                                channels.add(channel);
                            }
                        }
                        liveTVAdapter.addPlayers(channels);
                        // A default is picked only when no channel was set before the response, so
                        // a channel from the arguments or an earlier tap keeps priority. An empty
                        // list picks nothing.
                        if (dataHeader == null && channels.size() > 0) {
                            isFromDefault = true;
                            dataHeader = channels.get(0);
                            liveTVAdapter.defaultSelectedPosition(0);
                            liveTVAdapter.defaultPlayer(dataHeader);
                        }
                    }

                    @Override
                    public void error(String message) {
                        Log.d(TAG, "error: " + message);
                    }
                }));
    }

    /**
     * Returns the player view from the fullscreen dialog to the portrait container. A view can
     * have only one parent, so it is removed before addView, which would otherwise throw. The
     * width and height set by landscapeMode stay MATCH_PARENT inside the container.
     */
    private void portraitMode() {
        exo_fullscreen.setVisibility(View.VISIBLE);
        exo_exit_fullscreen.setVisibility(View.GONE);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        fl_player_container.addView(playerView);

        mExoPlayerFullscreen = false;
        if (mFullScreenDialog != null)
            mFullScreenDialog.dismiss();
    }

    /**
     * Moves playerView into the fullscreen dialog and forces landscape. The cast to
     * FrameLayout.LayoutParams holds while the view sits in fl_player_container, which is a
     * FrameLayout. The dialog is built in onResume.
     */
    private void landscapeMode() {
        exo_fullscreen.setVisibility(View.GONE);
        exo_exit_fullscreen.setVisibility(View.VISIBLE);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(params);
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        if (mFullScreenDialog != null) {
            mFullScreenDialog.addContentView(playerView, params);
            mExoPlayerFullscreen = true;
            mFullScreenDialog.show();
        }
    }

    private void initFullscreenDialog() {
        // Created anew on every onResume, unless the one there is showing: leaving fullscreen must
        // dismiss the dialog on screen.
        if (mFullScreenDialog != null && mFullScreenDialog.isShowing()) return;
        // In fullscreen, the back key first moves the view back to portrait. super then dismisses
        // the dialog.
        mFullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    portraitMode();
                super.onBackPressed();
            }
        };
    }

    /**
     * Sets up the player view and the state the player is built from. With a saved bundle it
     * restores track parameters, autoplay, window and position. Otherwise it builds default track
     * parameters, with tunneling only on API 21+ when the host intent asks for it, and clears the
     * start position.
     */
    private void initPlayerView(Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        playerView.setControllerVisibilityListener(this);
        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        playerView.requestFocus();
        if (savedInstanceState != null) {
            trackSelectorParameters = savedInstanceState.getParcelable(KEY_TRACK_SELECTOR_PARAMETERS);
            startAutoPlay = savedInstanceState.getBoolean(KEY_AUTO_PLAY);
            startWindow = savedInstanceState.getInt(KEY_WINDOW);
            startPosition = savedInstanceState.getLong(KEY_POSITION);
        } else {
            DefaultTrackSelector.ParametersBuilder builder =
                    new DefaultTrackSelector.ParametersBuilder(/* context= */ getActivity());
            boolean tunneling = intent.getBooleanExtra(TUNNELING_EXTRA, false);
            if (Util.SDK_INT >= 21 && tunneling) {
                builder.setTunnelingEnabled(tunneling);
            }
            trackSelectorParameters = builder.build();
            // Sets autoplay from isFromDefault and leaves window and position unset.
            clearStartPosition();
        }
        dataSourceFactory = buildDataSourceFactory();
        // Installs the shared cookie manager only when it is not already the default.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        // The view drops the last frame when its player is reset instead of keeping it on screen.
        playerView.setKeepContentOnPlayerReset(false);
    }

    /**
     * Requires dataHeader to be non-null. Both calls dereference it.
     */
    private void initInfo() {
        setInfo(dataHeader);
        getContentAssetView(dataHeader);
    }

    /**
     * Toggles the description. The check is posted so it runs after the view has applied the new
     * state. A max of 2 lines then gives the label READ LESS, and any other value gives READ MORE.
     */
    @OnClick(R.id.tv_btn_view_more)
    protected void onBtnViewMoreClicked() {
        if (!tv_program_description.getText().toString().isEmpty()) {
            tv_program_description.cycleTextViewExpansion();
            tv_program_description.post(new Runnable() {
                @Override
                public void run() {
                    if (tv_program_description.getMaxLines() == 2) {
                        tv_btn_view_more.setText("READ LESS");
                    } else {
                        tv_btn_view_more.setText("READ MORE");
                    }
                }
            });
        }
    }

    /**
     * Fills the text views from the channel and sets whether the read-more button shows. The line
     * count is checked in a posted runnable because it is only known after layout. For example, 3
     * lines shows the button and 2 hides it.
     */
    private void setInfo(DataHeader data) {
        tv_program_title.setText(data.getData().getTitle());
        tv_program_episode.setVisibility(View.GONE);

        tv_program_description.setText(Html.fromHtml(Utils.getInstance().getDisplayedDescription(data.getData().getDescription())));
        tv_program_description.post(new Runnable() {
            @Override
            public void run() {
                if (tv_program_description.getLineCount() > 2) {
                    tv_btn_view_more.setVisibility(View.VISIBLE);
                } else {
                    tv_btn_view_more.setVisibility(View.GONE);
                }
            }
        });

        // The title image path is appended to a fixed image host prefix. Without images or a title
        // image the string stays empty.
        String imageThumbnail = "";
        if (data.getData().getImages() != null) {
            if (data.getData().getImages().getTitle() != null) {
                imageThumbnail = "https://images.tvportal.example/300x0/" + data.getData().getImages().getTitle().getPath();
            }
        }
        GlideApp.with(this)
                .load(imageThumbnail)
                .centerCrop()
                .placeholder(getResources().getDrawable(R.drawable.noimage))
                .into(iv_tv);
    }

    /**
     * Callback from the episode list. Unlike grid taps it leaves dataHeader as it was, so the ad
     * tag and the share link still follow the channel held there.
     */
    @Override
    public void onPlayerClicked(DataHeader data, boolean defaultPlayer) {
        isFromDefault = defaultPlayer;
        onStop();
        setInfo(data);
        getContentAssetView(data);
    }

    @Override
    public void onScrollToPosition(DataHeader dataHeader, int pos) {
        // Waits 500 ms before smooth-scrolling the episode list to pos.
        rv_more_episode.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: " + pos);
                rv_more_episode.smoothScrollToPosition(pos);
            }
        }, 500);

    }

    /**
     * Requests the channel's playable asset by content id, with video quality "mobile" and source
     * "progressive". On success the error overlay is hidden and playback switches to the new
     * asset. On failure the overlay shows the returned message.
     */
    private void getContentAssetView(DataHeader data) {
        BodyContentAssetView bodyContentAssetView = new BodyContentAssetView();
        bodyContentAssetView.setIdContent(data.getId());
        bodyContentAssetView.setVideoQuality("mobile");
        bodyContentAssetView.setSource("progressive");
        addDispose(ServiceCaller.getInstance(getActivity()).getContentAssetView(bodyContentAssetView, new APIBaseController.APICallback<ContentAssetView, String>() {
            @Override
            public void success(ContentAssetView data) {
                Log.d(TAG, "success: " + data.getAsset().getHlsManifestPath());
                fl_error_container.setVisibility(View.GONE);
                setCurrentPlayerPlaying(data);
            }

            @Override
            public void error(String data) {
                Log.d(TAG, "errorrrrrrrr: " + data);
                fl_error_container.setVisibility(View.VISIBLE);
                tv_player_error_msg.setText(data);
            }
        }));
    }

    /**
     * onNewIntent must run before onResume. It releases the old player, so onResume finds player
     * null and builds a new one from the new asset. The "resume" entry that onResume sends here
     * still carries the previous assetView, because the new one arrives in the reportAssetView
     * callback, which also stores uuidAssetView.
     */
    private void setCurrentPlayerPlaying(ContentAssetView data) {
        onNewIntent(data);
        onResume();
        reportContentView(data);
        reportAssetView(data, new BaseCallback<AssetView, String>() {
            @Override
            public void success(AssetView data) {
                uuidAssetView = data.getUuidAssetView();
                assetView = data;
            }

            @Override
            public void error(String data) {

            }
        });
    }

    /**
     * releasePlayer saves the old position and clearStartPosition then overwrites it, so the new
     * asset starts at its default position. The ads loader is dropped so the next player creates a
     * fresh one.
     */
    public void onNewIntent(ContentAssetView contentAssetView) {
        releasePlayer();
        releaseAdsLoader();
        clearStartPosition();
        this.contentAssetView = contentAssetView;
    }

    /**
     * On API above 23 the player is built in onStart; on older APIs onResume builds it.
     * initializePlayer returns false without a player while no asset content is stored.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onResume() {
        mSessionManager.addSessionManagerListener(mSessionManagerListener, CastSession.class);
        initFullscreenDialog();
        // A player built in onStart, or still playing, keeps its position; a stopped one (after
        // casting) is prepared again.
        if (player == null || player.getPlaybackState() == Player.STATE_IDLE)
            initializePlayer();
        // On API 23 and below, or when no player could be built, the view is resumed here instead
        // of in onStart.
        if (Util.SDK_INT <= 23 || player == null) {
            if (playerView != null) {
                playerView.onResume();
            }
        }
        super.onResume();
        if (playerView != null && player != null) {
            // Reports position in whole seconds, e.g. 95400 ms gives 95, with the asset's position
            // and duration and the current video width, or 0 when no format is known.
            reportAssetViewJournal(contentAssetView, assetView, "resume", (int) (player.getCurrentPosition() / 1000), contentAssetView.getPosition(), contentAssetView.getAsset().getDuration(), player != null ? player.getVideoFormat() != null ? player.getVideoFormat().width : 0 : 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mSessionManager.removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        // Reported before a release on API 23 and below, which clears the player.
        if (playerView != null && player != null) {
            reportAssetViewJournal(contentAssetView, assetView, "pause", (int) (player.getCurrentPosition() / 1000), contentAssetView.getPosition(), contentAssetView.getAsset().getDuration(), player != null ? player.getVideoFormat() != null ? player.getVideoFormat().width : 0 : 0);
        }
        // On API 23 and below the player is released on pause, saving its position and parameters
        // first.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            // On API above 23 the player lives until stop, which keeps video playing while the
            // fragment is visible but not focused.
            releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ads loader outlives player rebuilds and is freed only here or in onNewIntent and
        // createMediaItems.
        releaseAdsLoader();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the live player's parameters and position into the fields first, so the bundle
        // holds current values that initPlayerView reads back.
        updateTrackSelectorParameters();
        updateStartPosition();
        outState.putParcelable(KEY_TRACK_SELECTOR_PARAMETERS, trackSelectorParameters);
        outState.putBoolean(KEY_AUTO_PLAY, startAutoPlay);
        outState.putInt(KEY_WINDOW, startWindow);
        outState.putLong(KEY_POSITION, startPosition);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_live_video_player;
    }

    @Override
    public void onVisibilityChange(int visibility) {

    }

    @Override
    public void preparePlayback() {
        // Called by PlayerView's retry control. It re-prepares the existing player after an error.
        player.retry();
    }


    /**
     * Builds the player once per release and then (re)sets the playlist. It returns false, leaving
     * player null, when no asset content is stored or no media item passes createMediaItems. The
     * getArguments() call requires the fragment to have been created with arguments.
     */
    private boolean initializePlayer() {
        if (player == null) {
            boolean preferExtensionDecoders = getArguments().getBoolean("prefer_extension_decoders", false);
            RenderersFactory renderersFactory =
                    DemoUtil.buildRenderersFactory(getActivity(), preferExtensionDecoders);
            DefaultMediaSourceFactory mediaSourceFactory =
                    new DefaultMediaSourceFactory(dataSourceFactory)
                            .setAdsLoaderProvider(this::getAdsLoader)
                            .setAdViewProvider(playerView);
            if (contentAssetView.getContent() == null) {
                return false;
            }
            Intent intentAssets = setIntentAssets();
            mediaItems = createMediaItems(intentAssets);
            if (mediaItems.isEmpty()) {
                return false;
            }
            // Cleared so the new player's first track change runs the support checks.
            lastSeenTrackGroupArray = null;
            trackSelector = new DefaultTrackSelector( /* context= */ getContext());
            trackSelector.setParameters(trackSelectorParameters);
            player =
                    new SimpleExoPlayer.Builder(/* context= */ getActivity(), renderersFactory)
                            .setMediaSourceFactory(mediaSourceFactory)
                            .setTrackSelector(trackSelector)
                            .build();
            player.addListener(new PlayerEventListener());
            player.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
            player.setPlayWhenReady(startAutoPlay);
            player.addAnalyticsListener(new EventLogger(trackSelector));
            player.addVideoListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(int videoWidth, int videoHeight, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    Log.d(TAG, "onVideoSizeChanged: " + videoWidth + " - " + videoHeight + " - " + unappliedRotationDegrees + " - " + pixelWidthHeightRatio);
                    // Stores the width, e.g. 1280 for a 1280x720 stream.
                    bitrate = videoWidth;
                }
            });
            playerView.setPlayer(player);
            // Lets the view's retry button call preparePlayback.
            playerView.setPlaybackPreparer(this);

        }

        // A saved window means restore that window and position, so the seek goes in before the
        // items are set and resetPosition stays false. With C.INDEX_UNSET the playlist starts at
        // its default position. This block also runs when the player already exists (onResume
        // with a player stopped by casting), which re-sets the items and prepares again.
        boolean haveStartPosition = startWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(startWindow, startPosition);
        }
        player.setMediaItems(mediaItems, /* resetPosition= */ !haveStartPosition);
        player.prepare();
        return true;
    }

    /**
     * One ImaAdsLoader is reused across player instances. Each call attaches the current player,
     * and releasePlayer detaches it with setPlayer(null).
     */
    private ImaAdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        if (adsLoader == null) {
            adsLoader = new ImaAdsLoader.Builder(/* context= */ getActivity()).build();
        }
        adsLoader.setPlayer(player);
        return adsLoader;
    }

    /**
     * Packs the single media item into an Intent through IntentUtil, which createMediaItems reads
     * back. createMediaItems accepts it only when its action is ACTION_VIEW or ACTION_VIEW_LIST.
     */
    private Intent setIntentAssets() {
        Intent intent = new Intent();
        intent.putExtra("prefer_extension_decoders", false);
        IntentUtil.addToIntent(setPlaylist(true).mediaItems, intent);
        return intent;
    }

    /**
     * Builds one item from the stored asset: the HLS manifest path as URI, the content title, and
     * an ad tag chosen by channel id. Id 2 takes ad_tag_url_sukmaindera, id 3391 takes
     * ad_tag_url_aneka, and any other id takes ad_tag_url_golive. Requires dataHeader to be
     * non-null.
     */
    private PlaylistHolder setPlaylist(boolean withAds) {
        MediaItem.Builder builder = new MediaItem.Builder();
        String title = contentAssetView.getContent().getTitle();
        String mediaUrl = contentAssetView.getAsset().getHlsManifestPath();
        String mediaFile = contentAssetView.getAsset().getFileType();
        builder.setAdTagUri(Uri.parse(dataHeader.getId() == 2
                ? getString(R.string.ad_tag_url_sukmaindera)
                : dataHeader.getId() == 3391
                ? getString(R.string.ad_tag_url_aneka)
                : getString(R.string.ad_tag_url_golive)));
        Uri uri = Uri.parse(mediaUrl);
        // The asset's file type overrides the URI extension when inferring the stream type. For
        // example, "m3u8" gives HLS and so the HLS MIME type. A type the library does not treat as
        // adaptive gives a null MIME type.
        String adaptiveMimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri, mediaFile));
        builder.setUri(uri)
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(title).build())
                .setMimeType(adaptiveMimeType);
        return new PlaylistHolder(title, Collections.singletonList(builder.build()));
    }

    /**
     * Parameters and position are read from the player before release, so the next build resumes
     * there. The ads loader is only detached and kept for the next player.
     */
    private void releasePlayer() {
        if (player != null) {
            updateTrackSelectorParameters();
            updateStartPosition();
            player.release();
            player = null;
            mediaItems = Collections.emptyList();
            trackSelector = null;
        }
        if (adsLoader != null) {
            adsLoader.setPlayer(null);
        }
    }

    /**
     * Also clears the views the ad UI left in playerView's overlay. It needs playerView bound when
     * a loader exists.
     */
    private void releaseAdsLoader() {
        if (adsLoader != null) {
            adsLoader.release();
            adsLoader = null;
            loadedAdTagUri = null;
            playerView.getOverlayFrameLayout().removeAllViews();
        }
    }

    private void updateTrackSelectorParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    private void updateStartPosition() {
        if (player != null) {
            startAutoPlay = player.getPlayWhenReady();
            startWindow = player.getCurrentWindowIndex();
            // Clamped at 0. A negative content position, e.g. -200 ms, is stored as 0.
            startPosition = Math.max(0, player.getContentPosition());
        }
    }

    /**
     * A default channel loads paused and a tapped one starts playing. Window and position are
     * unset so playback begins at the default position.
     */
    private void clearStartPosition() {
        if (isFromDefault) {
            startAutoPlay = false;
        } else {
            startAutoPlay = true;
        }
        startWindow = C.INDEX_UNSET;
        startPosition = C.TIME_UNSET;
    }

    /**
     * Returns a new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory() {
        // The host application must be CALRETECApp, otherwise the cast throws ClassCastException.
        return ((CALRETECApp) getActivity().getApplication()).buildDataSourceFactory();
    }

    private void showControls() {
    }

    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    private void showToast(String message) {
        // Uses the application context and the long duration.
        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Only source errors are checked. The cause chain is walked to its end, so a
     * BehindLiveWindowException wrapped in another exception still returns true.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Shares a link built from a fixed site prefix and the channel slug. The title is empty when
     * no asset content is stored. Nothing happens while no channel is set.
     */
    @OnClick(R.id.iv_share)
    protected void onShareClick() {
        if (dataHeader != null && contentAssetView != null) {
            String title = "";
            if (contentAssetView.getContent() != null) {
                title = contentAssetView.getContent().getTitle();
            }
            Share share = new Share();
            share.setLink("https://www.tvportal.example/" + dataHeader.getSlug())
                    .setShare_title(title)
                    .shareNow(getActivity());
        }
    }

    private void updateButtonVisibility() {

    }

    /**
     * Rejects the intent unless its action is a view action. Then it checks each item for
     * cleartext permission, storage permission and DRM support. The first failing item makes the
     * whole result empty and, apart from a pending permission request, shows a toast. When no item
     * carries an ads configuration, the ads loader is released.
     */
    private List<MediaItem> createMediaItems(Intent intent) {
        String action = intent.getAction();
        boolean actionIsListView =
                IntentUtil.ACTION_VIEW_LIST.equals(action);
        if (!actionIsListView && !IntentUtil.ACTION_VIEW.equals(action)) {
            showToast(getString(R.string.unexpected_intent_action, action));
            return Collections.emptyList();
        }

        List<MediaItem> mediaItems = createMediaItemsFromIntent(intent);
        boolean hasAds = false;
        for (int i = 0; i < mediaItems.size(); i++) {
            MediaItem mediaItem = mediaItems.get(i);
            if (!Util.checkCleartextTrafficPermitted(mediaItem)) {
                showToast(R.string.error_cleartext_not_permitted);
                return Collections.emptyList();
            }
            // A pending permission request returns an empty list, so no player is built until
            // initializePlayer runs again.
            if (Util.maybeRequestReadExternalStoragePermission(/* activity= */ getActivity(), mediaItem)) {
                return Collections.emptyList();
            }

            // Every item must have playback properties, which a set URI provides. Otherwise
            // checkNotNull throws.
            MediaItem.DrmConfiguration drmConfiguration = Assertions.checkNotNull(mediaItem.playbackProperties).drmConfiguration;
            if (drmConfiguration != null) {
                // DRM items need API 18 or higher and a crypto scheme the device supports.
                if (Util.SDK_INT < 18) {
                    showToast(R.string.error_drm_unsupported_before_api_18);
                    return Collections.emptyList();
                } else if (!FrameworkMediaDrm.isCryptoSchemeSupported(drmConfiguration.uuid)) {
                    showToast(R.string.error_drm_unsupported_scheme);
                    return Collections.emptyList();
                }
            }
            hasAds |= mediaItem.playbackProperties.adsConfiguration != null;
        }
        if (!hasAds) {
            releaseAdsLoader();
        }
        return mediaItems;
    }

    private static List<MediaItem> createMediaItemsFromIntent(Intent intent) {
        // Copies the items into a mutable ArrayList.
        List<MediaItem> mediaItems = new ArrayList<>();
        for (MediaItem item : IntentUtil.createMediaItemsFromIntent(intent)) {
            mediaItems.add(item);
        }
        return mediaItems;
    }

    private static Map<String, String> getDrmRequestHeaders(MediaItem mediaItem) {
        // Returns the DRM request headers, or null when the item has no DRM configuration. The
        // item must have playback properties.
        MediaItem.DrmConfiguration drmConfiguration = mediaItem.playbackProperties.drmConfiguration;
        return drmConfiguration != null ? drmConfiguration.requestHeaders : null;
    }

    /**
     * Reacts to player events. Each transition to ready while playWhenReady is set tries a Cast
     * handoff and logs "playing"; this also happens after rebuffering. Any state change with
     * playWhenReady off logs "pause".
     */
    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                showControls();
            }
            if (playWhenReady && playbackState == Player.STATE_READY) {
                // Returns at once when there is no Cast session. Otherwise the stream is loaded
                // remotely at the current position in milliseconds.
                loadRemoteMedia((int) player.getCurrentPosition(), true);
                reportAssetViewJournal(contentAssetView, assetView, "playing", (int) (player.getCurrentPosition() / 1000), contentAssetView.getPosition(), contentAssetView.getAsset().getDuration(), player != null ? player.getVideoFormat() != null ? player.getVideoFormat().width : 0 : 0);
            } else if (!playWhenReady) {
                reportAssetViewJournal(contentAssetView, assetView, "pause", (int) (player.getCurrentPosition() / 1000), contentAssetView.getPosition(), contentAssetView.getAsset().getDuration(), player != null ? player.getVideoFormat() != null ? player.getVideoFormat().width : 0 : 0);
            }
            updateButtonVisibility();
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            if (isBehindLiveWindow(e)) {
                // A fallen-behind live stream restarts at the default live position. Position is
                // cleared, and initializePlayer, with the player still present, re-sets the items
                // with a position reset and prepares again.
                clearStartPosition();
                initializePlayer();
            } else {
                updateButtonVisibility();
                showControls();
            }
        }

        @Override
        @SuppressWarnings("ReferenceEquality")
        public void onTracksChanged(
                TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            updateButtonVisibility();
            // Identity comparison, so only a new track group array runs the checks. Each
            // unsupported-track toast shows at most once per array.
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                        trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast(R.string.error_unsupported_video);
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast(R.string.error_unsupported_audio);
                    }
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }
    }

    /**
     * Maps decoder initialisation failures to specific messages and every other error to the
     * generic message, always paired with 0.
     */
    private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
            String errorString = getString(R.string.error_generic);
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    // A null codecInfo means no decoder was chosen: the decoder query failed, a
                    // secure decoder was required, or none exists for the MIME type. Otherwise the
                    // named decoder failed to instantiate.
                    if (decoderInitializationException.codecInfo == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString =
                                    getString(
                                            R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                        } else {
                            errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString =
                                getString(
                                        R.string.error_instantiating_decoder, decoderInitializationException.codecInfo.name);
                    }
                }
            }
            return Pair.create(0, errorString);
        }
    }

    /**
     * Hands playback to the Cast receiver. A one-shot callback handles the first status update. It
     * stops the local player, which leaves it idle so onResume re-prepares it later, opens
     * ExpandedControlsActivity and unregisters itself.
     */
    private void loadRemoteMedia(int position, Boolean autoPlay) {
        if (mCastSession == null || mCastSession.getRemoteMediaClient() == null) {
            return;
        }
        mCastSession.getRemoteMediaClient();
        final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                super.onStatusUpdated();
                player.setPlayWhenReady(false);
                player.stop();
                final Intent intent = new Intent(getActivity(), ExpandedControlsActivity.class);
                startActivity(intent);
                remoteMediaClient.unregisterCallback(this);
            }

            @Override
            public void onMediaError(MediaError error) {
                super.onMediaError(error);
            }
        });
        remoteMediaClient.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(buildMediaInfo())
                .setAutoplay(autoPlay)
                .setCurrentTime(position).build());
    }

    /**
     * The receiver gets the asset's MPD manifest path with the DASH MIME type, not the HLS path
     * played locally. The title is the content's long title and the image is built from the
     * asset's image path.
     */
    private MediaInfo buildMediaInfo() {
        com.google.android.gms.cast.MediaMetadata movieMetadata =
                new com.google.android.gms.cast.MediaMetadata(com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE, contentAssetView.getContent().getLongtitle());

        movieMetadata.addImage(new WebImage(Uri.parse("https://images.tvportal.example/300x0/" + contentAssetView.getAsset().getImagePath())));
        movieMetadata.addImage(new WebImage(Uri.parse("https://images.tvportal.example/300x0/" + contentAssetView.getAsset().getImagePath())));

        return new MediaInfo.Builder(contentAssetView.getAsset().getMpdManifestPath())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(MimeTypes.APPLICATION_MPD)
                .setMetadata(movieMetadata)
                .setStreamDuration(contentAssetView.getAsset().getDuration().intValue())
                .build();
    }

    static {
        // Created once when the class loads. ACCEPT_ORIGINAL_SERVER accepts cookies only from the
        // server that set them.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Registered in onResume and removed in onPause, so session events arrive only while the
     * fragment is resumed.
     */
    public SessionManagerListener<CastSession> mSessionManagerListener = new SessionManagerListenerImpl();

    /**
     * Treats started and resumed sessions as connected, and failed starts, failed resumes and
     * ended sessions as disconnected. Starting, ending, resuming and suspended events are ignored.
     */
    private class SessionManagerListenerImpl implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            onApplicationConnected(session);
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            onApplicationDisconnected();
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            onApplicationDisconnected();
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            onApplicationConnected(session);
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
            onApplicationDisconnected();
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }

        /**
         * Stores the session so later ready events can cast. When the local player is ready it is
         * paused and the stream moves to the receiver at the current position. Otherwise only the
         * options menu is refreshed.
         */
        private void onApplicationConnected(CastSession castSession) {
            mCastSession = castSession;
            if (contentAssetView != null && player != null && player.getPlaybackState() == Player.STATE_READY) {
                player.pause();
                loadRemoteMedia((int) player.getCurrentPosition(), true);
            } else {
                getActivity().invalidateOptionsMenu();
            }
        }

        private void onApplicationDisconnected() {
            // onResume re-prepares the local player that was stopped for casting, since that
            // player is idle, and registers the session listener again.
            onResume();
            getActivity().invalidateOptionsMenu();
        }
    }
}
