/*
 * Plays a list of radio stations in a grid, shows the selected station's details and streams it
 * through an ExoPlayer instance. The flow starts in setupViews, which reads the arguments, sets up
 * the player view and then fetches the station list. A station click, or the adapter's default
 * selection, fills the detail views and requests the station's asset. The response is stored in
 * contentAssetView, and initializePlayer builds a single-item playlist from its HLS manifest path.
 * Playback position, auto-play flag and track-selector parameters are kept in fields so the player
 * can be released and rebuilt, including across saved instance state. Player state changes are
 * reported to the asset-view journal.
 */
package com.calretec.bn.v_fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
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
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.prongbang.eptv.ExpandableTextView;
import com.calretec.bn.R;
import com.calretec.bn.CALRETECApp;
import com.calretec.bn.adapter.PlayerHorizontalAdapter;
import com.calretec.bn.adapter.SliderImageRadioAdapter;
import com.calretec.bn.dagger.GlideApp;
import com.calretec.bn.exoplayer.ContentAssetView;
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
import com.calretec.bn.utils.Utils;
import com.smarteist.autoimageslider.SliderView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the station-grid callback, the slider callback, the retry preparer for the player view
 * and the controller-visibility listener, so one object owns both the list UI and the player
 * lifecycle.
 */
public class RadioFragment extends BaseFragment implements PlayerHorizontalAdapter.PlayerHorizontalInterface, PlaybackPreparer, PlayerControlView.VisibilityListener, SliderImageRadioAdapter.SliderImageInterface {

    /**
     * Argument keys written by newInstance and read back only in setupViews.
     */
    private static final String ARG_DATA_HEADER = "param1";
    private static final String ARG_FROM_HOME = "param2";
    private static final String ARG_MENU_POS = "param3";
    private static final String ARG_ITEM_POS = "param4";

    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getName();
    @BindView(R.id.img_slider)
    protected SliderView img_slider;
    @BindView(R.id.iv_thumbnail)
    protected ImageView iv_thumbnail;
    @BindView(R.id.tv_img_title)
    protected TextView tv_img_title;
    @BindView(R.id.tv_img_sub_title)
    protected TextView tv_img_sub_title;
    @BindView(R.id.iv_img_card)
    protected ImageView iv_img_card;
    @BindView(R.id.tv_program_title)
    protected TextView tv_program_title;
    @BindView(R.id.tv_program_episode)
    protected TextView tv_program_episode;
    @BindView(R.id.tv_program_description)
    protected ExpandableTextView tv_program_description;
    @BindView(R.id.tv_btn_view_more)
    protected TextView tv_btn_view_more;
    @BindView(R.id.rv_radio)
    protected RecyclerView rv_radio;
    @BindView(R.id.nsv_radio)
    protected NestedScrollView nsv_radio;
    private PlayerHorizontalAdapter playerHorizontalAdapter;

    private SliderImageRadioAdapter sliderImageAdapter;
    private DataHeader dataHeader;

    public static final String TUNNELING_EXTRA = "tunneling";
    private static final String KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters";
    private static final String KEY_WINDOW = "window";
    private static final String KEY_POSITION = "position";
    private static final String KEY_AUTO_PLAY = "auto_play";
    private static final String KEY_RADIO_ISPLAYING_CURRENT = "radio_isplaying_current";
    /**
     * Shared by every instance and installed as the process-wide default handler in
     * initPlayerView; it keeps cookies only from the server that set them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @BindView(R.id.player_view)
    protected PlayerView playerView;
    /**
     * Becomes the player's playWhenReady when it is built; clearStartPosition sets it from
     * isFromDefault, and updateStartPosition copies it back from a live player.
     */
    private boolean startAutoPlay = false;
    /**
     * Only read by clearStartPosition: false there means the next station starts playing on its
     * own, true means it waits for the user.
     */
    private boolean isFromDefault = false;
    /**
     * True only until the first station click, so the station passed in from the home screen is
     * treated as the default just once.
     */
    private boolean isFromHome = false;
    private int menuPos = 0;
    /**
     * Index of the playing station in the sorted station list; saved under
     * KEY_RADIO_ISPLAYING_CURRENT and used to scroll the grid to that station.
     */
    private int itemPos = 0;
    private DataSource.Factory dataSourceFactory;
    private SimpleExoPlayer player;
    private List<MediaItem> mediaItems;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * Compared by reference in onTracksChanged so unsupported-track toasts appear once per new set
     * of track groups, not on every callback.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * C.INDEX_UNSET means there is no saved position and playback starts at the default position
     * of the new playlist.
     */
    private int startWindow;
    private long startPosition;

    // Fields used only for ad playback.

    private ImaAdsLoader adsLoader;
    /**
     * Cleared together with adsLoader in releaseAdsLoader.
     */
    private Uri loadedAdTagUri;

    /**
     * The from value must not be null because equals is called on it; only the exact value "HOME"
     * sets the from-home flag.
     */
    public static RadioFragment newInstance(DataHeader dataHeader, int menuPos, int position, String from) {
        RadioFragment fragment = new RadioFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA_HEADER, dataHeader);
        args.putBoolean(ARG_FROM_HOME, from.equals("HOME"));
        args.putInt(ARG_MENU_POS, menuPos);
        args.putInt(ARG_ITEM_POS, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_radio;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Station data and positions are read from the arguments only when the fragment was opened
     * from home; otherwise dataHeader stays null and both positions stay 0.
     */
    @Override
    protected void setupViews(Bundle savedInstanceState) {
        if (getArguments() != null) {
            isFromHome = getArguments().getBoolean(ARG_FROM_HOME, false);
            if (isFromHome) {
                dataHeader = (DataHeader) getArguments().getSerializable(ARG_DATA_HEADER);
                menuPos = getArguments().getInt(ARG_MENU_POS);
                itemPos = getArguments().getInt(ARG_ITEM_POS);
            }
        }

        // Must come before initRadio so the data source factory and track-selector parameters
        // exist before a station response can build the player.
        initPlayerView(savedInstanceState);

        initRadio(savedInstanceState);

    }

    /**
     * Feeds the whole response list to the image slider, which auto-cycles to the right every 4
     * seconds and keeps up to 15 pages alive offscreen.
     */
    private void setTrendingResult(List<DataHeader> dataHeaderList) {
        sliderImageAdapter = new SliderImageRadioAdapter(getActivity());
        sliderImageAdapter.setSliderImageInterface(this);
        sliderImageAdapter.setPlayerFrom("TAG_RADIO");
        sliderImageAdapter.addSliderItems(dataHeaderList);
        img_slider.setSliderAdapter(sliderImageAdapter);
        img_slider.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_RIGHT);
        img_slider.setIndicatorSelectedColor(resources.getColor(R.color.colorAccent));
        img_slider.setIndicatorUnselectedColor(resources.getColor(R.color.white));
        img_slider.setOffscreenPageLimit(15);
        img_slider.setScrollTimeInSec(4);
        img_slider.startAutoCycle();
    }

    /**
     * Sets up state needed before any player exists: the data source factory, the process-wide
     * cookie handler, the player view and either restored or fresh start parameters.
     */
    private void initPlayerView(Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();

        dataSourceFactory = buildDataSourceFactory();
        // Installs the shared manager only when it is not already the default, so recreating the
        // fragment does not replace it again.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        playerView.setKeepContentOnPlayerReset(false);
        playerView.setControllerVisibilityListener(this);
        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        playerView.requestFocus();

        // A restored bundle brings back the exact window, position and auto-play flag saved by
        // onSaveInstanceState, so playback resumes where it stopped.
        if (savedInstanceState != null) {
            trackSelectorParameters = savedInstanceState.getParcelable(KEY_TRACK_SELECTOR_PARAMETERS);
            startAutoPlay = savedInstanceState.getBoolean(KEY_AUTO_PLAY);
            startWindow = savedInstanceState.getInt(KEY_WINDOW);
            startPosition = savedInstanceState.getLong(KEY_POSITION);
        } else {
            DefaultTrackSelector.ParametersBuilder builder =
                    new DefaultTrackSelector.ParametersBuilder(getActivity());
            // Tunneling comes from the hosting activity's intent and is applied only on API 21 or
            // higher.
            boolean tunneling = intent.getBooleanExtra(TUNNELING_EXTRA, false);
            if (Util.SDK_INT >= 21 && tunneling) {
                builder.setTunnelingEnabled(tunneling);
            }
            trackSelectorParameters = builder.build();
            // A fresh start has no saved window, so initializePlayer will not seek.
            clearStartPosition();
        }
    }

    /**
     * Builds the player once and then, on every call, loads the current media items and prepares
     * them. It returns false without creating a player when there is no content or the item list
     * is empty, so a later onResume can try again.
     */
    private boolean initializePlayer() {
        if (player == null) {
            // Read from the fragment arguments, not from the intent built by setIntentAssets, and
            // false when absent.
            boolean preferExtensionDecoders =
                    getArguments().getBoolean("prefer_extension_decoders", false);
            RenderersFactory renderersFactory =
                    DemoUtil.buildRenderersFactory(getActivity(), preferExtensionDecoders);

            // The ads-loader provider and ad view are handed to the source factory; getAdsLoader
            // is only invoked for items that carry an ads configuration.
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                    .setAdsLoaderProvider(this::getAdsLoader)
                    .setAdViewProvider(playerView);

            // Checked before any player objects are built, so an early return leaves player null.
            if (contentAssetView.getContent() == null)
                return false;

            mediaItems = createMediaItems(setIntentAssets());
            if (mediaItems.isEmpty()) {
                return false;
            }

            trackSelector = new DefaultTrackSelector(getContext());
            trackSelector.setParameters(trackSelectorParameters);
            // Reset so the first onTracksChanged of the new player always runs the support checks.
            lastSeenTrackGroupArray = null;
            player =
                    new SimpleExoPlayer.Builder(/* context= */ getActivity(), renderersFactory)
                            .setMediaSourceFactory(mediaSourceFactory)
                            .setTrackSelector(trackSelector)
                            .build();
            player.addListener(new PlayerEventListener());
            player.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
            // Applies the auto-play flag prepared by clearStartPosition, updateStartPosition or
            // the restored state.
            player.setPlayWhenReady(startAutoPlay);
            player.addAnalyticsListener(new EventLogger(trackSelector));
            playerView.setPlayer(player);
            playerView.setPlaybackPreparer(this);

        }
        // Example: after clearStartPosition startWindow is C.INDEX_UNSET, so no seek happens and
        // setMediaItems resets to the default position; a restored window of 0 with position 42000
        // seeks there first and keeps it.
        boolean haveStartPosition = startWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(startWindow, startPosition);
        }
        // resetPosition is the inverse of haveStartPosition, so the seek made just above is not
        // discarded when the items replace the playlist.
        player.setMediaItems(mediaItems, /* resetPosition= */ !haveStartPosition);
        player.prepare();
        return true;
    }

    /**
     * Called by the media source factory; the single loader instance is pointed at whatever player
     * currently exists each time it is handed out.
     */
    private ImaAdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        // The ads loader is created once and reused.
        if (adsLoader == null) {
            adsLoader = new ImaAdsLoader.Builder(getActivity()).build();
        }
        adsLoader.setPlayer(player);
        return adsLoader;
    }

    private void showControls() {
    }

    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shares a link built from the current content id with its title; nothing happens before an
     * asset response has filled contentAssetView.
     */
    @OnClick(R.id.iv_btn_share)
    protected void onShareClick() {
        if (contentAssetView != null && contentAssetView.getContent() != null) {
            Share share = new Share();
            share.setLink("https://www.radio-share.example/radio/" + contentAssetView.getContent().getId())
                    .setShare_title(contentAssetView.getContent().getTitle())
                    .shareNow(getActivity());
        }
    }

    /**
     * Replaced by onNewIntent with each asset response; initializePlayer, the share button and the
     * playback journal all read from it.
     */
    private ContentAssetView contentAssetView = new ContentAssetView();
    /**
     * Replaced when reportAssetView succeeds; until then journal reports use the previous or empty
     * instance.
     */
    private AssetView assetView = new AssetView();

    /**
     * Wraps the current station's single media item in an intent through IntentUtil, so the item
     * passes through the same intent-based checks in createMediaItems.
     */
    private Intent setIntentAssets() {
        Intent intent = new Intent();
        intent.putExtra("prefer_extension_decoders", false);
        PlaylistHolder playlistHolder = setPlaylist(true);
        IntentUtil.addToIntent(playlistHolder.mediaItems, intent);
        return intent;
    }

    @OnClick(R.id.tv_btn_view_more)
    protected void onBtnViewMoreClicked() {
        // An empty description is ignored, so the button does nothing before station info is set.
        if (!tv_program_description.getText().toString().isEmpty()) {
            tv_program_description.cycleTextViewExpansion();
            // Posted so the label is chosen after the expansion toggle has changed maxLines; a
            // value of 2 afterwards sets "READ LESS", anything else sets "READ MORE".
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
     * The boolean parameter is not read; the result always holds exactly one item, built from the
     * content title and the asset's HLS manifest path.
     */
    private PlaylistHolder setPlaylist(boolean mediaItems) {
        MediaItem.Builder mediaItem = new MediaItem.Builder();

        String title = contentAssetView.getContent().getTitle();
        Uri uri = Uri.parse(contentAssetView.getAsset().getHlsManifestPath());

        // The MIME type is derived from the URI together with the asset's declared file type, so
        // the source factory chooses the matching adaptive source.
        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri, contentAssetView.getAsset().getFileType()));

        mediaItem.setUri(uri)
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(title).build())
                .setMimeType(mimeType);

        return new PlaylistHolder(title, Collections.singletonList(mediaItem.build()));
    }

    /**
     * On API 24 and above the player is built here; onResume then skips building because the
     * player already exists.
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
        // Also builds the player on any API level when none exists, which covers an earlier failed
        // attempt and the direct call from setCurrentPlayerPlaying.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAdsLoader();
    }

    /**
     * On API 24 and above the player view is paused and the player released here, saving the
     * position first through releasePlayer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseAdsLoader();

        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both snapshots are pulled from the live player first, so the bundle holds the current
        // position and not the values from the last release.
        updateTrackSelectorParameters();
        updateStartPosition();
        outState.putParcelable(KEY_TRACK_SELECTOR_PARAMETERS, trackSelectorParameters);
        outState.putBoolean(KEY_AUTO_PLAY, startAutoPlay);
        outState.putInt(KEY_WINDOW, startWindow);
        outState.putLong(KEY_POSITION, startPosition);
        // Lets getRadio reselect the same station after recreation when the fragment was not
        // opened from home.
        outState.putInt(KEY_RADIO_ISPLAYING_CURRENT, itemPos);

    }

    /**
     * Tears down the current player and ads loader before storing the new content, so the next
     * initializePlayer builds from the new asset. The cleared start position means it starts at
     * the default position.
     */
    public void onNewIntent(ContentAssetView contentAssetView) {
        releasePlayer();
        releaseAdsLoader();
        clearStartPosition();
        this.contentAssetView = contentAssetView;
    }

    /**
     * Snapshots track parameters and position before release so a rebuilt player can continue. The
     * ads loader is only detached here and stays reusable until releaseAdsLoader.
     */
    private void releasePlayer() {
        if (player != null) {
            updateTrackSelectorParameters();
            updateStartPosition();
            player.release();
            player = null;
            // An empty list, not null, so later reads of mediaItems see no items.
            mediaItems = Collections.emptyList();
            trackSelector = null;
        }
        if (adsLoader != null) {
            adsLoader.setPlayer(null);
        }
    }

    /**
     * Besides releasing the loader, clears any ad views it left in the player view's overlay.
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
            // Logs the flag before it is overwritten, so the logged value is the previous one.
            Log.d(TAG, "updateStartPosition: " + startAutoPlay);
            startAutoPlay = player.getPlayWhenReady();
            startWindow = player.getCurrentWindowIndex();
            // Negative content positions are clamped, so a value such as -1 is stored as 0.
            startPosition = Math.max(0, player.getContentPosition());
        }
    }

    /**
     * Sets the auto-play flag from isFromDefault and clears the saved window and time, so the next
     * initializePlayer does not seek.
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
        // Delegates to the application object, so every player shares its data source setup.
        return ((CALRETECApp) getActivity().getApplication()).buildDataSourceFactory();
    }

    // ExoPlayer.EventListener implementation

    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // showControls has no body, so the ended state currently causes no UI change.
            if (playbackState == Player.STATE_ENDED) {
                showControls();
            }
            // Reports "playing" only when ready with playWhenReady set, and "pause" whenever
            // playWhenReady is false; buffering or ending while playWhenReady is set reports
            // nothing. The position is sent in whole seconds, for example 65400 ms becomes 65, and
            // the width is 0 when there is no video format.
            if (playWhenReady && playbackState == Player.STATE_READY)
                reportAssetViewJournal(contentAssetView, assetView, "playing", (int) (player.getCurrentPosition() / 1000), contentAssetView.getPosition(), contentAssetView.getAsset().getDuration().intValue(), player != null && player.getVideoFormat() != null ? player.getVideoFormat().width : 0);
            else if (!playWhenReady)
                reportAssetViewJournal(contentAssetView, assetView, "pause", (int) (player.getCurrentPosition() / 1000), contentAssetView.getPosition(), contentAssetView.getAsset().getDuration().intValue(), player != null && player.getVideoFormat() != null ? player.getVideoFormat().width : 0);
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Errors caused by falling behind the live window are told apart from other errors
            // here.
            if (!isBehindLiveWindow(e)) {
                showControls();
            }
        }

        @Override
        @SuppressWarnings("ReferenceEquality")
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // Reference comparison: only a new TrackGroupArray instance triggers the checks.
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                        trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    // Warns only when the video or audio tracks are present but no renderer
                    // supports them.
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

    // PlaybackPreparer implementation

    @Override
    public void preparePlayback() {
        // Called by the player view when the user retries, for example after an error; it assumes
        // a player exists.
        player.retry();
    }

    // PlayerControlView.VisibilityListener implementation

    @Override
    public void onVisibilityChange(int visibility) {
    }

    /**
     * Returns the media items from the intent, or an empty list when any check fails. That empty
     * list makes initializePlayer return false without creating a player.
     */
    private List<MediaItem> createMediaItems(Intent intent) {
        String action = intent.getAction();
        boolean actionIsListView = IntentUtil.ACTION_VIEW_LIST.equals(action);
        // Only the two IntentUtil view actions are accepted; any other action is shown in a toast.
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
            // When a storage-permission request is started, no items are returned, so playback is
            // not prepared yet.
            if (Util.maybeRequestReadExternalStoragePermission(/* activity= */ getActivity(), mediaItem)) {
                return Collections.emptyList();
            }

            // Items built through IntentUtil are expected to carry playback properties;
            // checkNotNull throws otherwise.
            MediaItem.DrmConfiguration drmConfiguration = Assertions.checkNotNull(mediaItem.playbackProperties).drmConfiguration;
            if (drmConfiguration != null) {
                // A DRM item needs API 18 or higher and a crypto scheme the device supports;
                // otherwise the whole list is rejected.
                if (Util.SDK_INT < 18) {
                    showToast(R.string.error_drm_unsupported_before_api_18);
                    return Collections.emptyList();
                } else if (!FrameworkMediaDrm.isCryptoSchemeSupported(drmConfiguration.uuid)) {
                    showToast(R.string.error_drm_unsupported_scheme);
                    return Collections.emptyList();
                }
            }
            // Set if any one item carries an ads configuration.
            hasAds |= mediaItem.playbackProperties.adsConfiguration != null;
        }
        // Without ads the loader is released, so a loader left from an earlier station with ads
        // does not linger.
        if (!hasAds) {
            releaseAdsLoader();
        }
        return mediaItems;
    }

    /**
     * Copies the IntentUtil result into a new ArrayList, so the caller receives its own list.
     */
    private static List<MediaItem> createMediaItemsFromIntent(Intent intent) {
        List<MediaItem> mediaItems = new ArrayList<>();
        for (MediaItem item : IntentUtil.createMediaItemsFromIntent(intent)) {
            mediaItems.add(item);
        }
        return mediaItems;
    }

    /**
     * Walks the whole cause chain of a source error, so a BehindLiveWindowException wrapped in
     * other exceptions is still found; renderer and other error types return false at once.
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
     * Returns null when the item has no DRM configuration.
     */
    private static Map<String, String> getDrmRequestHeaders(MediaItem mediaItem) {
        MediaItem.DrmConfiguration drmConfiguration = mediaItem.playbackProperties.drmConfiguration;
        return drmConfiguration != null ? drmConfiguration.requestHeaders : null;
    }

    /**
     * Called from the station adapter. It updates the text and image at once and only replaces the
     * player when the asset request succeeds.
     */
    @Override
    public void onPlayerClicked(final DataHeader dataHeader, boolean isFromDefault) {
        // The first click after arriving from home forces auto-play and clears isFromHome, so
        // later clicks use the flag passed in by the adapter.
        if (isFromHome) {
            this.isFromDefault = false;
            isFromHome = false;
        } else
            this.isFromDefault = isFromDefault;

        setInfo(dataHeader);
        getContentAssetView(dataHeader);
    }

    private void setInfo(DataHeader dataHeader) {
        tv_img_title.setText(dataHeader.getData().getTitle());
        tv_program_title.setText(dataHeader.getData().getTitle());
        tv_program_episode.setVisibility(View.GONE);
        // The description goes through Utils.getDisplayedDescription and is then rendered as HTML.
        tv_program_description.setText(Html.fromHtml(Utils.getInstance().getDisplayedDescription(dataHeader.getData().getDescription())));
        // Posted so the line count is read after layout; the view-more button shows only for
        // descriptions longer than two lines.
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
        // Stays empty unless both the images object and its title are present; the placeholder
        // drawable is shown while loading.
        String uri = "";
        if (dataHeader.getData().getImages() != null)
            if (dataHeader.getData().getImages().getTitle() != null)
                uri = "https://images.media-cdn.example/300x0/" + dataHeader.getData().getImages().getTitle().getPath();

        GlideApp.with(this).load(uri)
                .centerCrop()
                .placeholder(getResources().getDrawable(R.drawable.noimage))
                .into(iv_thumbnail);
    }

    /**
     * Asks for the station's asset with quality "mobile" and source "progressive"; the
     * subscription is passed to addDispose, and a failure shows the error text as a toast.
     */
    private void getContentAssetView(DataHeader dataHeader) {
        BodyContentAssetView contentAssetView = new BodyContentAssetView();
        contentAssetView.setIdContent(dataHeader.getId());
        contentAssetView.setVideoQuality("mobile");
        contentAssetView.setSource("progressive");

        addDispose(ServiceCaller.getInstance(getActivity()).getContentAssetView(contentAssetView, new APIBaseController.APICallback<ContentAssetView, String>() {
            @Override
            public void success(ContentAssetView response) {
                Log.d(TAG, "success: " + response.getAsset().getHlsManifestPath());
                setCurrentPlayerPlaying(response);
            }

            @Override
            public void error(String error) {
                Log.d(TAG, "error: " + error);
                showToast(error);
            }
        }));
    }

    /**
     * The order matters: onNewIntent must release the old player and store the response before
     * onResume builds the new one. The asset-view callback stores the AssetView and its id that
     * later journal reports send.
     */
    private void setCurrentPlayerPlaying(ContentAssetView response) {
        onNewIntent(response);
        onResume();
        reportContentView(response);
        reportAssetView(response, new BaseFragment.BaseCallback<AssetView, String>() {
            @Override
            public void success(AssetView response) {
                uuidAssetView = response.getUuidAssetView();
                assetView = response;
            }

            @Override
            public void error(String error) {

            }
        });
    }

    /**
     * Lays stations out in a two-column grid with this fragment as the click listener, then starts
     * the station request.
     */
    private void initRadio(Bundle savedInstanceState) {
        playerHorizontalAdapter = new PlayerHorizontalAdapter(getActivity());
        playerHorizontalAdapter.setPlayerFrom("TAG_RADIO");
        playerHorizontalAdapter.setPlayerHorizontalInterface(this);
        rv_radio.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_radio.setAdapter(playerHorizontalAdapter);
        getRadio(savedInstanceState);

    }

    private void getRadio(final Bundle savedInstanceState) {
        // The same response feeds both the slider and the station grid.
        addDispose(ServiceCaller.getInstance(getActivity()).getPlayer("202", "-dateAvailability", 0, 15, new APIBaseController.APICallback<Response, String>() {
            @Override
            public void success(Response response) {

                setTrendingResult(response.getData());

                List<DataHeader> stations = new ArrayList<>();
                // Only ids 4, 7, 6, 3 and 5 become stations, given row numbers 1 to 5 in that
                // order; any other id is left out of the grid.
                for (DataHeader dataHeader : response.getData()) {
                    if (dataHeader.getId().intValue() == 4) {
                        dataHeader.setRowNumber(1);
                        stations.add(dataHeader);
                    }
                    if (dataHeader.getId().intValue() == 7) {
                        dataHeader.setRowNumber(2);
                        stations.add(dataHeader);
                    }
                    if (dataHeader.getId().intValue() == 6) {
                        dataHeader.setRowNumber(3);
                        stations.add(dataHeader);
                    }
                    if (dataHeader.getId().intValue() == 3) {
                        dataHeader.setRowNumber(4);
                        stations.add(dataHeader);
                    }
                    if (dataHeader.getId().intValue() == 5) {
                        dataHeader.setRowNumber(5);
                        stations.add(dataHeader);
                    }

                }

                // Orders stations by the row numbers just assigned, so id 4 comes first and id 5
                // last.
                Collections.sort(stations, new Comparator<DataHeader>() {
                    @Override
                    public int compare(DataHeader first, DataHeader second) {
                        return first.getRowNumber() < second.getRowNumber() ? -1 : 0;
                    }
                });

                // From home, the station passed in the arguments is selected; its index in the
                // sorted list replaces itemPos, and if its id is not in the list itemPos keeps the
                // argument value.
                if (isFromHome) {
                    playerHorizontalAdapter.defaultPlay(dataHeader);

                    for (int i = 0; i < stations.size(); i++) {
                        if (stations.get(i).getId().equals(dataHeader.getId())) {
                            itemPos = i;
                            break;
                        }
                    }

                } else {
                    // Otherwise the saved index is restored after recreation, and a fresh start
                    // selects the first station.
                    if (savedInstanceState != null) {
                        itemPos = savedInstanceState.getInt(KEY_RADIO_ISPLAYING_CURRENT);
                        playerHorizontalAdapter.defaultPlay(stations.get(itemPos));
                    } else {
                        itemPos = 0;
                        playerHorizontalAdapter.defaultPlay(stations.get(0));
                    }
                }


                Log.d(TAG, "success: " + itemPos);
                // Stations are added after defaultPlay has been called with the chosen one.
                playerHorizontalAdapter.addPlayers(stations);

                // Delayed so the RecyclerView has laid out its children before getChildAt is used.
                // getChildAt indexes laid-out child views; an itemPos past them skips the scroll.
                rv_radio.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "run: " + itemPos);
                        // The runnable may run after the view has been unbound, so the null checks
                        // guard both the view and the child index.
                        if (rv_radio == null || rv_radio.getChildAt(itemPos) == null) return;
                        final float itemY = rv_radio.getChildAt(itemPos).getY();
                        nsv_radio.post(new Runnable() {
                            @Override
                            public void run() {
                                // Stops any fling in progress so the smooth scroll to the selected
                                // station's Y offset is not overridden.
                                nsv_radio.fling(0);
                                nsv_radio.smoothScrollTo(0, (int) itemY);
                            }
                        });
                    }
                }, 500);
            }

            @Override
            public void error(String error) {
                Log.d(TAG, "error: " + error);
            }
        }));
    }

    @Override
    public void onClickSliderImage(DataHeader dataHeader) {

    }

    /**
     * Turns player errors into text for the player view. Decoder initialization failures get
     * specific messages and every other error gets the generic one.
     */
    private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
            String errorString = getString(R.string.error_generic);
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    // A null codecInfo means no decoder was chosen; the cause then tells apart a
                    // decoder query failure, a missing secure decoder and a missing decoder for
                    // the MIME type.
                    if (decoderInitializationException.codecInfo == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString =
                                    getString(
                                            R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                        } else {
                            errorString =
                                    getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        // A codec was found but could not be created, so its name goes into the
                        // message.
                        errorString =
                                getString(
                                        R.string.error_instantiating_decoder,
                                        decoderInitializationException.codecInfo.name);
                    }
                }
            }
            // The first element of the pair is 0 and the message string is the second.
            return Pair.create(0, errorString);
        }
    }
}
