/*
 * Plays a chosen podcast episode in an ExoPlayer view and fills the screen around it with program
 * details, a category badge, a horizontal row of other podcasts and a vertical list of the
 * program's episodes. Data moves through chained async calls: initInfo resolves a program id and
 * loads its episode ids, then getMoreEpisodeInfo loads their details into the episode list, whose
 * adapter reports picks back through onPlayerClicked. A pick fetches the playable asset and
 * records content and asset views. onNewIntent then releases the old player, and onResume builds a
 * new one from the stored contentAssetView. Lifecycle callbacks and player state changes send
 * journal entries (resume, pause, stop, playing) with the current second, while startWindow,
 * startPosition and startAutoPlay carry the resume point across player rebuilds and saved state.
 */
package com.calretec.bn.v_fragments;

import android.app.Activity;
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

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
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
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.prongbang.eptv.ExpandableTextView;
import com.calretec.bn.R;
import com.calretec.bn.CALRETECApp;
import com.calretec.bn.adapter.MorePodcastEpisodeAdapter;
import com.calretec.bn.adapter.PlayerAdapter;
import com.calretec.bn.dagger.GlideApp;
import com.calretec.bn.exoplayer.ContentAssetView;
import com.calretec.bn.models.AssetView;
import com.calretec.bn.models.BodyContentAssetView;
import com.calretec.bn.models.Category;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.models.PlaylistHolder;
import com.calretec.bn.models.PodcastEpisode;
import com.calretec.bn.models.Response;
import com.calretec.bn.models.ResponseDetail;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.ServiceCaller;
import com.calretec.bn.share.Share;
import com.calretec.bn.utils.DemoUtil;
import com.calretec.bn.utils.IntentUtil;
import com.calretec.bn.utils.Utils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Fragment that hosts the player view and serves as its PlaybackPreparer and controller visibility
 * listener; as MorePodcastEpisodeAdapter's PlayerHorizontalInterface it receives episode picks and
 * scroll requests from the episode list.
 */
public class PodcastPlayerFragment extends BaseFragment implements
        PlaybackPreparer,
        PlayerControlView.VisibilityListener,
        MorePodcastEpisodeAdapter.PlayerHorizontalInterface {

    public final String TAG = PodcastPlayerFragment.class.getName();

    /**
     * Boolean extra read from the host activity's intent in initPlayerView; tunneling is turned on
     * only when it is true and the API level is at least 21.
     */
    public static final String TUNNELING_EXTRA = "tunneling";

    /**
     * Bundle keys written by onSaveInstanceState and read back in initPlayerView when the fragment
     * is recreated.
     */
    private static final String KEY_AUTO_PLAY = "auto_play";
    private static final String KEY_WINDOW = "window";
    private static final String KEY_POSITION = "position";
    private static final String KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters";

    /**
     * One process-wide cookie manager that accepts cookies only from the server that set them;
     * initPlayerView installs it as the default CookieHandler when another handler is installed.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private DefaultTrackSelector trackSelector;
    private DataSource.Factory dataSourceFactory;
    private List<MediaItem> mediaItems;
    /**
     * Whether the next player starts playing at once; set by clearStartPosition,
     * updateStartPosition and releasePlayer, and passed to setPlayWhenReady.
     */
    private boolean startAutoPlay = false;
    /**
     * Copied from the isDefault flag of each episode pick; when true, clearStartPosition leaves
     * startAutoPlay false, so a default pick is prepared without playing.
     */
    private boolean isFromDefault = false;
    /**
     * Window index to seek to; C.INDEX_UNSET means no saved start, and initializePlayer then
     * resets to the default position instead of seeking.
     */
    private int startWindow;
    /**
     * Start offset in milliseconds; releasePlayer and updateStartPosition derive it from the asset
     * view position in seconds times 1000.
     */
    private long startPosition;
    /**
     * Track selection settings kept across player rebuilds and saved state, and applied to each
     * new DefaultTrackSelector.
     */
    private DefaultTrackSelector.Parameters trackSelectorParameters;

    @BindView(R.id.player_view)
    protected PlayerView playerView;
    /**
     * Current player, or null between releasePlayer and the next successful initializePlayer;
     * onResume uses the null check to decide whether to build one.
     */
    private SimpleExoPlayer player;
    /**
     * Created lazily by getAdsLoader and dropped by releaseAdsLoader.
     */
    private ImaAdsLoader adsLoader;
    private Uri loadedAdTagUri;

    /**
     * Last track groups handled in onTracksChanged, compared by reference so the unsupported-track
     * toasts show once per new set; reset to null for each new player.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    private PlayerAdapter podcastPlayerAdapter;
    private MorePodcastEpisodeAdapter morePodcastEpisodeAdapter;
    @BindView(R.id.rv_podcast)
    protected RecyclerView rv_podcast;
    @BindView(R.id.rv_more_episode)
    protected RecyclerView rv_more_episode;
    @BindView(R.id.nsv_podcast)
    protected NestedScrollView nsv_podcast;

    @BindView(R.id.iv_bg)
    protected ImageView iv_bg;
    @BindView(R.id.cv_category)
    protected CardView cv_category;
    @BindView(R.id.tv_category_title)
    protected TextView tv_category_title;
    @BindView(R.id.iv_img_card)
    protected ImageView iv_img_card;
    @BindView(R.id.tv_img_title)
    protected TextView tv_img_title;
    @BindView(R.id.tv_program_title)
    protected TextView tv_program_title;
    @BindView(R.id.tv_program_episode)
    protected TextView tv_program_episode;
    @BindView(R.id.tv_program_description)
    protected ExpandableTextView tv_program_description;
    @BindView(R.id.tv_btn_view_more)
    protected TextView tv_btn_view_more;
    @BindView(R.id.iv_podcast_image)
    protected ImageView iv_podcast_image;
    /**
     * Program currently shown. It is set from the arguments, replaced when a podcast in the top
     * row is clicked, and read for ids, the category, cover images and the share link.
     */
    private DataHeader dataHeader;

    /**
     * Builds the fragment with the DataHeader stored as a serializable argument under the key
     * data, which initViews reads back.
     */
    public static PodcastPlayerFragment instance(Activity act, DataHeader data) {
        PodcastPlayerFragment instance = new PodcastPlayerFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        instance.setArguments(bundle);

        return instance;
    }

    /**
     * Disables the options menu, hides the back button and restores dataHeader from the arguments;
     * with no arguments, dataHeader keeps its current value.
     */
    @Override
    protected void initViews() {
        setHasOptionsMenu(false);
        hideBackButton();

        if (getArguments() != null) {
            dataHeader = (DataHeader) getArguments().getSerializable("data");
        }
    }

    /**
     * Content loading starts first, then initPlayerView sets up cookies, the view and the start
     * state; neither step creates the player itself.
     */
    @Override
    protected void setupViews(Bundle bundle) {
        initProcess();
        initPlayerView(bundle);
    }

    /**
     * Reloads the whole screen for the current dataHeader: scrolls to the top, starts the
     * episode-info chain, sets the category badge and rebuilds the podcast row. It runs again
     * whenever another podcast is picked in the top row.
     */
    private void initProcess() {
        nsv_podcast.scrollTo(0,0);
        initInfo();

        setCategory();

        initPodcast();
    }

    /**
     * A new adapter is created on each call, so a rerun replaces the row rather than appending to
     * it.
     */
    private void initPodcast() {
        podcastPlayerAdapter = new PlayerAdapter(getActivity());
        podcastPlayerAdapter.setLayoutRes(R.layout.layout_image_with_inner_text_grid_horizontal);
        podcastPlayerAdapter.setPlayerFrom("TAG_PODCAST");
        podcastPlayerAdapter.setPlayerInterface(new PlayerAdapter.PlayerInterface() {
            @Override
            public void onPlayerClicked(DataHeader podcast) {
                // Runs the stop path by hand: a stop entry is journaled and, on API above 23, the
                // player is released before the screen switches to the clicked podcast.
                onStop();

                dataHeader = podcast;
                initProcess();
            }
        });

        rv_podcast.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_podcast.setAdapter(podcastPlayerAdapter);

        getPodcast();
    }

    private void getPodcast() {
        // Requests the podcast list for schema 203 with sort -dateAvailability and paging
        // arguments 0 and 15; the result is appended to the row adapter.
        addDispose(ServiceCaller.getInstance(getActivity()).getPlayer("203", "-dateAvailability", 0, 15, new APIBaseController.APICallback<Response, String>() {
            @Override
            public void success(Response result) {
                // The empty check keeps the log line from reading the first element of an empty
                // list.
                Log.d(TAG, "success: " + (result.getData().isEmpty() ? "" : result.getData().get(0).getTitle()));

                podcastPlayerAdapter.addPlayers(result.getData());
            }

            @Override
            public void error(String message) {
                Log.d(TAG, "error: " + message);
            }
        }));
    }

    /**
     * Needs the bound playerView. It only configures state; the player itself is created later in
     * onStart or onResume.
     */
    private void initPlayerView(Bundle bundle) {

        Intent intent = getActivity().getIntent();

        dataSourceFactory = buildDataSourceFactory();

        // The reference check avoids replacing the default handler when the shared manager is
        // already installed, for example by a second fragment instance.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        playerView.setKeepContentOnPlayerReset(false);
        playerView.setControllerVisibilityListener(this);
        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        playerView.requestFocus();

        // A non-null bundle means the fragment is being recreated, so the values written by
        // onSaveInstanceState take the place of fresh defaults.
        if (bundle != null) {
            trackSelectorParameters = bundle.getParcelable(KEY_TRACK_SELECTOR_PARAMETERS);
            startAutoPlay = bundle.getBoolean(KEY_AUTO_PLAY);
            startWindow = bundle.getInt(KEY_WINDOW);
            startPosition = bundle.getLong(KEY_POSITION);
        } else {
            DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder(getActivity());
            boolean tunneling = intent.getBooleanExtra(TUNNELING_EXTRA, false);

            // Tunneling needs API 21 or later; below that, or when the extra is false, the builder
            // keeps its default.
            if (Util.SDK_INT >= 21 && tunneling) {
                builder.setTunnelingEnabled(tunneling);
            }
            trackSelectorParameters = builder.build();

            // Fresh start: sets autoplay from isFromDefault and clears the start point when there
            // is no asset view.
            clearStartPosition();
        }
    }

    /**
     * Picks the id whose program info to load, then chains to getMoreEpisodeInfo. Example: a
     * non-podcast item with linked podcasts 55 and 60 uses 55; with none linked, its own id is
     * used.
     */
    private void initInfo() {
        final int id;
        // Schema 203 is a podcast; otherwise take the first linked podcast if any.
        if (dataHeader.getIdSchema() == 203) {
            id = dataHeader.getId();
        } else {
            if (!dataHeader.getData().getPodcast().isEmpty()) {
                id = dataHeader.getData().getPodcast().get(0).getId();
            } else {
                id = dataHeader.getId();
            }
        }
        // Requests program info sorted by the episode-number key; the success handler turns the
        // returned episode list into a comma-joined id string.
        addDispose(ServiceCaller.getInstance(getActivity()).getProgramInfo(String.valueOf(id), "-data.episode_number/ns", new APIBaseController.APICallback<ResponseDetail, String>() {
            @Override
            public void success(ResponseDetail result) {
                // Counter used only to leave out the comma after the last id.
                int i = 0;

                StringBuilder episodes = new StringBuilder();

                if (result.getData().getData().getPodcast_episode() != null && !result.getData().getData().getPodcast_episode().isEmpty()) {
                    for (PodcastEpisode episode : result.getData().getData().getPodcast_episode()) {
                        episodes.append(episode.getId());

                        // Example: episodes with ids 11, 12 and 13 give 11,12,13 with no trailing
                        // comma, because the last index, 2, equals size minus 1.
                        if (i < result.getData().getData().getPodcast_episode().size() - 1) {
                            episodes.append(",");
                        }

                        i++;
                    }
                } else {
                    // With no episode list, the program's own id is sent instead, so the detail
                    // request still gets one id.
                    episodes.append(String.valueOf(result.getData().getId()));
                }

                getMoreEpisodeInfo(episodes.toString());
            }

            @Override
            public void error(String message) {
                Log.d(TAG, "error: " + message);
            }
        }));
    }

    /**
     * Fetches details for the comma-joined ids with the arguments -dateAvailability, title, 0 and
     * 1000, then builds the episode list from the reply.
     */
    private void getMoreEpisodeInfo(String episodes) {
        addDispose(ServiceCaller.getInstance(getActivity()).getPlayerDetail(episodes, "-dateAvailability", "title", 0, 1000, new APIBaseController.APICallback<Response, String>() {
            @Override
            public void success(Response result) {
                Log.d(TAG, "success: " + result.getData().size());

                setMoreEpisode(result);
            }

            @Override
            public void error(String message) {
                Log.d(TAG, "error: " + message);
            }
        }));
    }

    /**
     * Rebuilds the episode list and makes the first returned episode both the highlighted current
     * item and the default play, so the result must hold at least one episode because get(0) is
     * read twice. Registering the fragment as the adapter's PlayerHorizontalInterface is how
     * onPlayerClicked and onScrollToPosition are reached.
     */
    private void setMoreEpisode(Response result) {
        morePodcastEpisodeAdapter = new MorePodcastEpisodeAdapter(getActivity());
        morePodcastEpisodeAdapter.setReslayout(R.layout.layout_image_with_text_horizontal_rectangle_podcast);
        morePodcastEpisodeAdapter.setPlayerFrom("TAG_PODCAST");
        morePodcastEpisodeAdapter.setPlayerHorizontalInterface(this);
        morePodcastEpisodeAdapter.setCurrentPlayerID(result.getData().get(0).getId());
        morePodcastEpisodeAdapter.defaultPlay(result.getData().get(0));

        rv_more_episode.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_more_episode.setAdapter(morePodcastEpisodeAdapter);
        morePodcastEpisodeAdapter.addPlayers(result.getData());
    }

    /**
     * Toggles the description only when it has text; the label is set in a posted runnable so it
     * reads maxLines after the toggle has been applied.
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
     * Shows an episode's title, episode line and HTML description, then loads two cover sizes. The
     * texts come from the episode parameter, but the cover paths read the field this.dataHeader,
     * the program currently shown.
     */
    private void setInfo(DataHeader dataHeader) {
        tv_program_title.setText(dataHeader.getData().getTitle());
        tv_program_episode.setText(dataHeader.getData().getTitle());
        tv_program_description.setText(Html.fromHtml(Utils.getInstance().getDisplayedDescription(dataHeader.getData().getDescription())));

        // Posted so that getLineCount runs after layout has measured the new text; before layout
        // the count is not yet known.
        tv_program_description.post(new Runnable() {
            @Override
            public void run() {
                if (tv_program_description.getLineCount() > 2) {
                    // Only show the toggle when the description exceeds two lines
                    tv_btn_view_more.setVisibility(View.VISIBLE);
                } else {
                    tv_btn_view_more.setVisibility(View.GONE);
                }
            }
        });

        // Both stay empty when the program has no images or no title image.
        String cover = "";
        String largeCover = "";

        if (this.dataHeader.getData().getImages() != null) {
            if (this.dataHeader.getData().getImages().getTitle() != null) {
                // The smaller size prefix feeds the card image and the larger one feeds the
                // podcast image below.
                cover = "https://images.media-cdn.example/300x0/" + this.dataHeader.getData().getImages().getTitle().getPath();
                largeCover = "https://images.media-cdn.example/800x0/" + this.dataHeader.getData().getImages().getTitle().getPath();
            }
        }

        GlideApp.with(this)
                .load(cover)
                .centerCrop()
                .placeholder(getResources().getDrawable(R.drawable.noimage))
                .into(iv_img_card);
        tv_img_title.setText(dataHeader.getData().getTitle());
        GlideApp.with(this)
                .load(largeCover)
                .fitCenter()
                .placeholder(getResources().getDrawable(R.drawable.noimage))
                .into(iv_podcast_image);
    }

    /**
     * Shows the badge for the first category only and chooses a background drawable by its id; ids
     * not listed get the last drawable, and an empty category list hides the card.
     */
    private void setCategory() {
        if (!dataHeader.getData().getCategory().isEmpty()) {
            cv_category.setVisibility(View.VISIBLE);

            Category category = dataHeader.getData().getCategory().get(0);
            tv_category_title.setText(category.getTitle().getEn_US());
            if (category.getId() == 869) {
                iv_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_corner_eb4034));
            } else if (category.getId() == 861) {
                iv_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_corner_eb4034));
            } else if (category.getId() == 720) {
                iv_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_corner_8e44ad));
            } else if (category.getId() == 722) {
                iv_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_btn_blue));
            } else if (category.getId() == 723) {
                iv_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_corner_16a085));
            } else if (category.getId() == 189) {
                iv_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_corner_f1c40f));
            } else if (category.getId() == 721) {
                iv_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_corner_d35400));
            } else if (category.getId() == 939) {
                iv_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_corner_8e44ad));
            } else {
                iv_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_corner_bdc3c7));
            }
        } else {
            cv_category.setVisibility(View.GONE);
        }
    }

    /**
     * Handles an episode pick from the list adapter. It stores whether this was the default pick,
     * updates texts and images at once, and starts the asset request that later rebuilds the
     * player.
     */
    @Override
    public void onPlayerClicked(DataHeader episode, boolean isDefault) {
        this.isFromDefault = isDefault;

        setInfo(episode);
        getContentAssetView(episode);
    }

    /**
     * Smooth-scrolls the episode list to pos 500 ms after the call, through the list's own message
     * queue.
     */
    @Override
    public void onScrollToPosition(DataHeader dataHeader, final int pos) {
        rv_more_episode.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: " + pos);
                rv_more_episode.smoothScrollToPosition(pos);
            }
        }, 500);
    }

    /**
     * Shares a link built from the current program's schema and id, titled with its title; nothing
     * happens while dataHeader is null.
     */
    @OnClick(R.id.iv_btn_share_url)
    protected void onShareClick() {
        if (dataHeader != null) {

            Share share = new Share();
            share.setLink("https://www.share-site.example/play?scheme=" + dataHeader.getIdSchema() + "&p_type=true&id=" + dataHeader.getId() + "&eps_id=")
                    .setShare_title(dataHeader.getData().getTitle())
                    .shareNow(getActivity());
        }
    }

    /**
     * Asks for the episode's asset with quality mobile and source progressive. Only a successful
     * reply moves on to setCurrentPlayerPlaying; errors are only logged, and the current player
     * keeps running.
     */
    private void getContentAssetView(DataHeader episode) {
        BodyContentAssetView param = new BodyContentAssetView();
        param.setIdContent(episode.getId());
        param.setVideoQuality("mobile");
        param.setSource("progressive");

        APIBaseController.APICallback<ContentAssetView, String> callback = new APIBaseController.APICallback<ContentAssetView, String>() {
            @Override
            public void success(ContentAssetView result) {
                Log.d(TAG, "success: " + result.getAsset().getHlsManifestPath());
                setCurrentPlayerPlaying(result);
            }

            @Override
            public void error(String message) {
                Log.d(TAG, "error: " + message);
            }
        };

        addDispose(ServiceCaller.getInstance(getActivity()).getContentAssetView(param, callback));
    }

    /**
     * Reports a content view, then an asset view. Only after the asset view reply arrives are its
     * uuid and object stored, the old player torn down by onNewIntent, and onResume called
     * directly to build the new player. A failed asset view report leaves the player untouched.
     */
    private void setCurrentPlayerPlaying(ContentAssetView result) {
        reportContentView(result);

        reportAssetView(result, new BaseCallback<AssetView, String>() {
            @Override
            public void success(AssetView assetView) {
                uuidAssetView = assetView.getUuidAssetView();
                PodcastPlayerFragment.this.assetView = assetView;
                onNewIntent(result);
                onResume();
            }

            @Override
            public void error(String message) {

            }
        });
    }

    /**
     * Asset currently loaded; initializePlayer returns early while its content is null, and the
     * journal calls read its position and duration.
     */
    private ContentAssetView contentAssetView = new ContentAssetView();
    /**
     * Record of the current view; its position, in seconds, becomes the start point when a player
     * is rebuilt.
     */
    private AssetView assetView = new AssetView();

    /**
     * Resets playback for a new asset: saves the old player's state and frees it, drops the ads
     * loader, recomputes the start point, then stores the asset for the next initializePlayer. The
     * release comes first so that updateStartPosition still sees the old player.
     */
    public void onNewIntent(ContentAssetView contentAssetView) {
        releasePlayer();
        releaseAdsLoader();
        clearStartPosition();
        this.contentAssetView = contentAssetView;
    }

    /**
     * On API above 23 the player is built here; onResume then skips building unless the player is
     * still null.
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
        // The null check also covers API above 23 when onStart could not build a player because no
        // asset had arrived yet, and the direct call from setCurrentPlayerPlaying after
        // onNewIntent.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
        super.onResume();

        if (playerView != null) {
            if (player != null) {
                // Each journal entry sends the position in whole seconds, the asset's stored
                // position, its duration and the video width, or 0 when there is no video format.
                // Example: 125400 ms gives 125.
                reportAssetViewJournal(
                        contentAssetView,
                        assetView,
                        "resume",
                        (int) (player.getCurrentPosition() / 1000),
                        contentAssetView.getPosition(),
                        contentAssetView.getAsset().getDuration(),
                        (player != null && player.getVideoFormat() != null) ? player.getVideoFormat().width : 0
                );
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The pause entry goes out before any release, so the player position can still be read.
        if (playerView != null) {
            if (player != null) {
                reportAssetViewJournal(
                        contentAssetView,
                        assetView,
                        "pause",
                        (int) (player.getCurrentPosition() / 1000),
                        contentAssetView.getPosition(),
                        contentAssetView.getAsset().getDuration(),
                        (player != null && player.getVideoFormat() != null) ? player.getVideoFormat().width : 0
                );
            }
        }
        // Mirrors onResume: on API 23 and below the player is released here.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        // Mirrors onStart. On API above 23 the player is released in onStop, and on 23 and below
        // it was released in onPause. The "stop" entry goes out first, while the player exists.
        if (playerView != null) {
            if (player != null) {
                reportAssetViewJournal(
                        contentAssetView,
                        assetView,
                        "stop",
                        (int) (player.getCurrentPosition() / 1000),
                        contentAssetView.getPosition(),
                        contentAssetView.getAsset().getDuration(),
                        (player != null && player.getVideoFormat() != null) ? player.getVideoFormat().width : 0
                );
            }
        }
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
        super.onStop();
    }

    /**
     * Releases the ads loader and, if a player remains, journals one more stop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        releaseAdsLoader();

        if (playerView != null) {
            if (player != null) {
                reportAssetViewJournal(
                        contentAssetView,
                        assetView,
                        "stop",
                        (int) (player.getCurrentPosition() / 1000),
                        contentAssetView.getPosition(),
                        contentAssetView.getAsset().getDuration(),
                        (player != null && player.getVideoFormat() != null) ? player.getVideoFormat().width : 0
                );
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_podcast_player;
    }

    @Override
    public void onVisibilityChange(int visibility) {

    }


    /**
     * Releases the ads loader and, on API above 23, the player. The stop entry after that runs
     * only while a player is left, because releasePlayer sets player to null.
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

        if (playerView != null) {
            if (player != null) {
                reportAssetViewJournal(
                        contentAssetView,
                        assetView,
                        "stop",
                        (int) (player.getCurrentPosition() / 1000),
                        contentAssetView.getPosition(),
                        contentAssetView.getAsset().getDuration(),
                        (player != null && player.getVideoFormat() != null) ? player.getVideoFormat().width : 0
                );
            }
        }
    }

    /**
     * Pulls the latest track parameters and start point from the live player before writing them,
     * so a recreated fragment resumes from there through initPlayerView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        updateTrackSelectorParameters();
        updateStartPosition();
        outState.putParcelable(KEY_TRACK_SELECTOR_PARAMETERS, trackSelectorParameters);
        outState.putBoolean(KEY_AUTO_PLAY, startAutoPlay);
        outState.putInt(KEY_WINDOW, startWindow);
        outState.putLong(KEY_POSITION, startPosition);
    }

    // PlaybackPreparer implementation

    @Override
    public void preparePlayback() {
        // Called by the player view when the user retries after an error; it expects a player to
        // exist.
        player.retry();
    }

    // Internal methods

    private boolean initializePlayer() {
        // Builds the player once per release cycle, then (re)loads media. It returns false without
        // creating anything when there is no asset content or no usable media item, which leaves
        // player null so the next onResume tries again.
        if (player == null) {
            // Read from the fragment arguments and false when absent.
            boolean preferExtensionDecoders = getArguments().getBoolean("prefer_extension_decoders", false);
            RenderersFactory renderersFactory = DemoUtil
                    .buildRenderersFactory(getActivity(), preferExtensionDecoders);

            // Ads come from getAdsLoader and render into playerView, for items that carry an ads
            // configuration.
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                    .setAdsLoaderProvider(this::getAdsLoader)
                    .setAdViewProvider(playerView);

            // Checked before any player is built, so an early return leaves nothing half-made.
            if (contentAssetView.getContent() == null) {
                return false;
            }

            // The single asset makes an Intent round trip: setIntentAssets packs it, and
            // createMediaItems unpacks and validates it.
            mediaItems = createMediaItems(setIntentAssets());
            if (mediaItems.isEmpty()) {
                return false;
            }

            trackSelector = new DefaultTrackSelector(getContext());
            trackSelector.setParameters(trackSelectorParameters);
            lastSeenTrackGroupArray = null;
            player =
                    new SimpleExoPlayer.Builder(getActivity(), renderersFactory)
                            .setMediaSourceFactory(mediaSourceFactory)
                            .setTrackSelector(trackSelector)
                            .build();

            player.addListener(new PlayerEventListener());
            // Passing true lets the player handle audio focus itself.
            player.setAudioAttributes(AudioAttributes.DEFAULT, true);
            // startAutoPlay decides whether preparation is followed by playback.
            player.setPlayWhenReady(startAutoPlay);
            player.addAnalyticsListener(new EventLogger(trackSelector));

            playerView.setPlayer(player);
            playerView.setPlaybackPreparer(this);
        }
        // With a saved window the player seeks first and setMediaItems keeps that position;
        // otherwise the items reset to their default start. This part also runs when a player
        // already exists, setting and preparing the items again.
        boolean haveStartPosition = startWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(startWindow, startPosition);
        }
        player.setMediaItems(mediaItems, /* resetPosition= */ !haveStartPosition);
        player.prepare();
        return true;
    }

    /**
     * Creates the IMA loader on first use and binds it to the current player on every call,
     * because the player is rebuilt while the loader can outlive it.
     */
    private ImaAdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        if (adsLoader == null) {
            adsLoader = new ImaAdsLoader.Builder(getActivity()).build();
        }
        adsLoader.setPlayer(player);
        return adsLoader;
    }

    /**
     * Builds a license callback with the app's HTTP data source and adds key request headers from
     * a flat array of names and values. Example: an array of length 5 gives pairs at 0,1 and 2,3;
     * the length-minus-1 bound skips the odd last entry.
     */
    private HttpMediaDrmCallback createMediaDrmCallback(
            String licenseUrl, String[] keyRequestPropertiesArray) {
        HttpDataSource.Factory licenseDataSourceFactory =
                ((CALRETECApp) getActivity().getApplication()).buildHttpDataSourceFactory();
        HttpMediaDrmCallback drmCallback =
                new HttpMediaDrmCallback(licenseUrl, licenseDataSourceFactory);
        if (keyRequestPropertiesArray != null) {
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
            }
        }
        return drmCallback;
    }

    /**
     * Packs the one-item playlist into a new Intent through IntentUtil, with
     * prefer_extension_decoders set to false, for createMediaItems to read back.
     */
    private Intent setIntentAssets() {
        Intent intent = new Intent();
        PlaylistHolder pl = setPlaylist(true);
        boolean preferExtensionDecoders = false;
        intent.putExtra("prefer_extension_decoders", preferExtensionDecoders);
        IntentUtil.addToIntent(pl.mediaItems, intent);

        return intent;
    }

    /**
     * Builds a one-item playlist from the current asset: the title as metadata, the HLS manifest
     * path as URI, and a MIME type inferred from that URI with the asset's file type as the
     * extension hint.
     */
    private PlaylistHolder setPlaylist(boolean useRandomUuid) {
        MediaItem.Builder mediaItem = new MediaItem.Builder();
        String title = contentAssetView.getContent().getTitle();
        Uri uri = Uri.parse(contentAssetView.getAsset().getHlsManifestPath());
        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri, contentAssetView.getAsset().getFileType()));
        mediaItem
                .setUri(uri)
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(title).build())
                .setMimeType(mimeType);
        return new PlaylistHolder(title, Collections.singletonList(mediaItem.build()));
    }

    /**
     * With a live player, saves its parameters and start point, then frees it and clears the items
     * and selector. With no player, seeds the next start from the asset view: autoplay on, window
     * 0, and the position in seconds times 1000, so 42 becomes 42000 ms. In both cases the ads
     * loader is detached from the player.
     */
    private void releasePlayer() {
        if (player != null) {
            updateTrackSelectorParameters();
            updateStartPosition();
            player.release();
            player = null;
            mediaItems = Collections.emptyList();
            trackSelector = null;
        } else {
            if (assetView != null) {
                startAutoPlay = true;
                if (assetView.getPosition() != null) {
                    startPosition = assetView.getPosition() * 1000;
                } else {
                    startPosition = 0L;
                }
                startWindow = 0;
            }
        }
        if (adsLoader != null) {
            adsLoader.setPlayer(null);
        }
    }

    /**
     * Frees the IMA loader and clears the ad overlay views; it does nothing when no loader exists.
     * It reads playerView, so the view binding must still be present.
     */
    private void releaseAdsLoader() {
        if (adsLoader != null) {
            adsLoader.release();
            adsLoader = null;
            loadedAdTagUri = null;
            playerView.getOverlayFrameLayout().removeAllViews();
        }
    }

    /**
     * Keeps the selector's current parameters so the next player or saved state reuses them; a
     * null selector leaves the old values.
     */
    private void updateTrackSelectorParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    /**
     * Records autoplay and window from the live player. The position comes from the asset view
     * when there is one (seconds times 1000, or 0 without a position), and from the player's
     * content position, floored at 0, only when assetView is null.
     */
    private void updateStartPosition() {
        if (player != null) {
            startAutoPlay = player.getPlayWhenReady();
            if (assetView != null) {
                if (assetView.getPosition() != null) {
                    startPosition = assetView.getPosition() * 1000;
                } else {
                    startPosition = 0L;
                }
            } else {
                startPosition = Math.max(0, player.getContentPosition());
            }
            startWindow = player.getCurrentWindowIndex();
        }
    }

    /**
     * Autoplay is the opposite of isFromDefault. The start point is cleared only when there is no
     * asset view; otherwise the values seeded by releasePlayer or updateStartPosition stay.
     */
    private void clearStartPosition() {
        if (isFromDefault) {
            startAutoPlay = false;
        } else {
            startAutoPlay = true;
        }
        if (this.assetView == null) {
            startWindow = C.INDEX_UNSET;
            startPosition = C.TIME_UNSET;
        }
    }

    /**
     * Delegates to the application class for the data source factory that the media source factory
     * loads through.
     */
    private DataSource.Factory buildDataSourceFactory() {
        return ((CALRETECApp) getActivity().getApplication()).buildDataSourceFactory();
    }

    // User controls

    private void updateButtonVisibility() {

    }

    private void showControls() {

    }

    /**
     * Resolves the string resource and shows it as a long toast with the application context.
     */
    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    private void showToast(String message) {
        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * True only for source errors whose cause chain contains a BehindLiveWindowException; the loop
     * walks getCause until the chain ends.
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
     * Listens to the player: journals playing and pause transitions, recovers from falling behind
     * a live window, and warns once per track set about unsupported tracks.
     */
    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                showControls();
            }
            // playing is sent only when playback actually runs; any state change with
            // playWhenReady false, including buffering or ending, is sent as pause.
            if (playWhenReady && playbackState == Player.STATE_READY) {

                reportAssetViewJournal(
                        contentAssetView,
                        assetView,
                        "playing",
                        (int) (player.getCurrentPosition() / 1000),
                        contentAssetView.getPosition(),
                        contentAssetView.getAsset().getDuration(),
                        (player != null && player.getVideoFormat() != null) ? player.getVideoFormat().width : 0
                );

            } else if (!playWhenReady) {

                reportAssetViewJournal(
                        contentAssetView,
                        assetView,
                        "pause",
                        (int) (player.getCurrentPosition() / 1000),
                        contentAssetView.getPosition(),
                        contentAssetView.getAsset().getDuration(),
                        (player != null && player.getVideoFormat() != null) ? player.getVideoFormat().width : 0
                );

            }
            updateButtonVisibility();
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Falling behind the live window clears the start point and reruns initializePlayer;
            // because the player still exists, that only sets the items and prepares again.
            if (isBehindLiveWindow(e)) {
                clearStartPosition();
                initializePlayer();
            } else {
                updateButtonVisibility();
                showControls();
            }
        }

        @Override
        @SuppressWarnings("ReferenceEquality")
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            updateButtonVisibility();
            // Reference comparison: the same array object means these tracks were already checked.
            if (trackGroups == lastSeenTrackGroupArray) {
                // Do nothing.
            } else {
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

    private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
            // Starts from the generic message; only renderer errors caused by decoder
            // initialization get a specific one.
            String errorString = getString(R.string.error_generic);
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    // A null codecInfo means no usable decoder was found or the query failed;
                    // otherwise the named decoder failed to start.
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
                        errorString =
                                getString(
                                        R.string.error_instantiating_decoder,
                                        decoderInitializationException.codecInfo.name);
                    }
                }
            }
            // The first element of the pair is 0 for every message.
            return Pair.create(0, errorString);
        }
    }

    /**
     * Accepts only the two view actions. It then drops the whole list at the first item that needs
     * cleartext traffic not permitted, triggers a storage permission request, or uses DRM the
     * device cannot handle. When no item has ads, the loader is released.
     */
    private List<MediaItem> createMediaItems(Intent intent) {
        String action = intent.getAction();
        boolean actionIsListView = IntentUtil.ACTION_VIEW_LIST.equals(action);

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
            // When this starts a permission request, an empty list is returned, so
            // initializePlayer returns false and player stays null.
            if (Util.maybeRequestReadExternalStoragePermission(/* activity= */ getActivity(), mediaItem)) {
                return Collections.emptyList();
            }
            // checkNotNull throws if an item has no playback properties.
            MediaItem.DrmConfiguration drmConfiguration = Assertions.checkNotNull(mediaItem.playbackProperties).drmConfiguration;
            if (drmConfiguration != null) {
                if (Util.SDK_INT < 18) {
                    showToast(R.string.error_drm_unsupported_before_api_18);
                    return Collections.emptyList();
                } else if (!FrameworkMediaDrm.isCryptoSchemeSupported(drmConfiguration.uuid)) {
                    showToast(R.string.error_drm_unsupported_scheme);
                    return Collections.emptyList();
                }
            }
            // OR-accumulated, so a single item with an ads configuration is enough to keep the
            // loader.
            hasAds |= mediaItem.playbackProperties.adsConfiguration != null;
        }
        if (!hasAds) {
            releaseAdsLoader();
        }
        return mediaItems;
    }

    /**
     * Copies the IntentUtil result into a new ArrayList.
     */
    private static List<MediaItem> createMediaItemsFromIntent(Intent intent) {
        List<MediaItem> mediaItems = new ArrayList<>();
        for (MediaItem item : IntentUtil.createMediaItemsFromIntent(intent)) {
            mediaItems.add(item);
        }
        return mediaItems;
    }

    /**
     * Returns the item's DRM request headers, or null when it has no DRM configuration.
     */
    private static Map<String, String> getDrmRequestHeaders(MediaItem mediaItem) {
        MediaItem.DrmConfiguration drmConfiguration = mediaItem.playbackProperties.drmConfiguration;
        return drmConfiguration != null ? drmConfiguration.requestHeaders : null;
    }
}
