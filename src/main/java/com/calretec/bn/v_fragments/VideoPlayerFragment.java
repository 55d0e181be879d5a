package com.calretec.bn.v_fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.calretec.bn.exoplayer.ContentAssetView;
import com.calretec.bn.expandedcontrols.ExpandedControlsActivity;
import com.calretec.bn.models.AssetView;
import com.calretec.bn.models.BodyContentAssetView;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.models.NewsEpisode;
import com.calretec.bn.models.PlaylistHolder;
import com.calretec.bn.models.ProgramEpisode;
import com.calretec.bn.models.Response;
import com.calretec.bn.models.ResponseDetail;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.ServiceCaller;
import com.calretec.bn.share.Share;
import com.calretec.bn.utils.DemoUtil;
import com.calretec.bn.utils.IntentUtil;
import com.calretec.bn.utils.TrackSelectionDialog;
import com.calretec.bn.utils.Utils;
import com.calretec.bn.v_activities.MainActivity;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the episode grid's callback, as the preparer the player view calls on retry, and as
 * the controller visibility listener; its fields carry the player, its restart state and the
 * current item between the asynchronous API callbacks and the lifecycle methods.
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class VideoPlayerFragment extends BaseFragment implements MoreEpisodeAdapter.PlayerHorizontalInterface, PlaybackPreparer, PlayerControlView.VisibilityListener {

    public final String TAG = VideoPlayerFragment.class.getName();

    // Moved between fl_player_container and the fullscreen dialog by portraitMode and
    // landscapeMode; its controller layout supplies the fullscreen, exit, settings and thumbnail
    // views looked up in setupViews.
    @BindView(R.id.player_view)
    protected PlayerView playerView;

/**
 *   VOD VIEW  --- START
 * */

    @BindView(R.id.fl_player_container)
    protected AspectRatioFrameLayout fl_player_container;

    // Covers the player with a still image until the dummy play button is tapped or an episode is
    // picked with isFromDefault false.
    @BindView(R.id.fl_thumbnail_container)
    protected FrameLayout fl_thumbnail_container;

    @BindView(R.id.iv_thumbnail)
    protected ImageView iv_thumbnail;

    @BindView(R.id.iv_dummy_play)
    protected ImageView iv_dummy_play;

    @BindView(R.id.nsv_vod)
    protected NestedScrollView nsv_vod;

    @BindView(R.id.tv_program_title)
    protected TextView tv_program_title;

    @BindView(R.id.tv_program_episode)
    protected TextView tv_program_episode;

    @BindView(R.id.rv_more_episode)
    protected RecyclerView rv_more_episode;

    @BindView(R.id.tv_program_description)
    protected ExpandableTextView tv_program_description;

    @BindView(R.id.tv_btn_view_more)
    protected TextView tv_btn_view_more;

    // Hidden for news, when the suggestion request returns nothing and when it fails.
    @BindView(R.id.ll_container_vod_suggestion)
    protected LinearLayout ll_container_vod_suggestion;

    @BindView(R.id.rv_vod_suggestion)
    protected RecyclerView rv_vod_suggestion;

    private PlayerAdapter vodSuggestionPlayerAdapter;

/**
 *   VOD VIEW  --- END
 * */

    private DataSource.Factory dataSourceFactory;
    // Null between releasePlayer and the next successful initializePlayer, so the lifecycle and
    // listener code checks it before use.
    private SimpleExoPlayer player;
    // Built once for each new player and reset to an empty list on release; a reused idle player
    // is given this same list again.
    private List<MediaItem> mediaItems;
    private DefaultTrackSelector trackSelector;
    // Outlives the player: copied back from the track selector before each release and saved to
    // the bundle, so a new player starts with the user's track choices.
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    // Compared by reference in onTracksChanged, so the unsupported-track toasts appear once for
    // each new set of track groups.
    private TrackGroupArray lastSeenTrackGroupArray;
    private boolean startAutoPlay = false;
    // C.INDEX_UNSET here means initializePlayer does not seek and lets setMediaItems reset the
    // position to the start.
    private int startWindow;
    // Milliseconds; filled from the AssetView position, which is multiplied by 1000, or from the
    // player's content position.
    private long startPosition;
    // True while the current episode was chosen by the grid's default play rather than by the
    // user; clearStartPosition then turns autoplay off.
    private boolean isFromDefault = false;

    // Fields used only for ad playback.
    private ImaAdsLoader adsLoader;
    private Uri loadedAdTagUri;

    // Saved instance state keys.
    private static final String KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters";
    private static final String KEY_WINDOW = "window";
    private static final String KEY_POSITION = "position";
    private static final String KEY_AUTO_PLAY = "auto_play";

    // One manager for the whole process, installed as the default CookieHandler in initPlayerView.
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    // "TAG_NEWS" makes initProgramInfo use the news ID and hides the suggestion row; any other
    // value takes the program path.
    private String isFrom = "";

    // Read from the host activity's intent, not from the fragment arguments.
    public static final String TUNNELING_EXTRA = "tunneling";

    // Starts as a freshly constructed instance; initializePlayer builds no player while its
    // content is null, so nothing plays before an asset arrives.
    private ContentAssetView contentAssetView = new ContentAssetView();
    // Null until reportAssetView answers; once set, releasePlayer, updateStartPosition and
    // clearStartPosition take the start position from it instead of from the player.
    private AssetView assetView = null;

    private ImageView exo_thumbnail;
    private ImageButton exo_fullscreen;
    private ImageButton exo_exit_fullscreen;
    private ImageButton exo_setting;
    // Recreated in onResume unless one is showing; landscapeMode only enters fullscreen once it
    // exists.
    private Dialog mFullScreenDialog;
    // Lets the dialog's back handler know it must move the player back to portrait before
    // dismissing.
    private boolean mExoPlayerFullscreen = false;

    static {
        // ACCEPT_ORIGINAL_SERVER stores a cookie only when its domain matches the server that sent
        // it.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private DataHeader dataHeader;
    private MoreEpisodeAdapter moreEpisodeAdapter;
    // 0 means no episode was named; setupViews sets it to the argument's ID when a program or news
    // item is present, and setMoreEpisode uses it to pick the default episode.
    private int currentDefaultPlayerID = 0;
    private int bitrate = 0;
    // Stops a second track-selection dialog opening while one is up; reset by the dialog's dismiss
    // callback.
    private boolean isShowingTrackSelectionDialog;

    // Stores the header under "data" and an empty "isfrom", so the fragment takes the program path
    // and shows suggestions; act is not read.
    public static VideoPlayerFragment instance(Activity act, DataHeader dataHeader) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataHeader);
        bundle.putString("isfrom","");
        fragment.setArguments(bundle);
        return fragment;
    }

    // Same as the other factory but keeps the caller's tag, which initViews copies into isFrom.
    public static VideoPlayerFragment instance(Activity act, DataHeader dataHeader, String isfrom) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataHeader);
        bundle.putString("isfrom",isfrom);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_video_player;
    }

    // Reads the arguments set by instance; setupViews runs afterwards and dereferences dataHeader,
    // so the "data" argument must be present.
    @Override
    protected void initViews() {

        setHasOptionsMenu(false);
        hideBackButton();

        if (getArguments() != null) {
            dataHeader = (DataHeader) getArguments().getSerializable("data");
            isFrom = getArguments().getString("isfrom");
        }

    }

    // Order matters: the controller views are wired first, then episode info is requested, then
    // player parameters are prepared, and the suggestion row last; the player itself is built
    // later, after an asset arrives.
    @Override
    protected void setupViews(Bundle savedInstanceState) {

        exo_fullscreen = playerView.findViewById(R.id.player_fullscreen);
        exo_exit_fullscreen = playerView.findViewById(R.id.player_exit_fullscreen);
        // Only the enter-fullscreen button shows at first; the two buttons swap in portraitMode
        // and landscapeMode.
        exo_exit_fullscreen.setVisibility(View.GONE);
        exo_setting = playerView.findViewById(R.id.player_setting);
        exo_thumbnail = playerView.findViewById(R.id.exo_thumbnail);

        // 16:9 frame, since 16 / 9 is about 1.7777778.
        fl_player_container.setAspectRatio(1.7777778f);

        exo_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                landscapeMode();
            }
        });

        exo_exit_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                portraitMode();
            }
        });

        exo_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag blocks a second dialog and willHaveContent skips it when the selector
                // has nothing to offer; the dismiss callback clears the flag so the button works
                // again.
                if (!isShowingTrackSelectionDialog
                        && TrackSelectionDialog.willHaveContent(trackSelector)) {
                    isShowingTrackSelectionDialog = true;
                    TrackSelectionDialog trackSelectionDialog =
                            TrackSelectionDialog.createForTrackSelector(
                                    trackSelector, dismissedDialog -> isShowingTrackSelectionDialog = false);
                    trackSelectionDialog.show(getActivity().getSupportFragmentManager(), null);
                }
            }
        });

        // With neither program nor news attached, the header is itself the episode and its info is
        // used directly; otherwise the parent's details are fetched and its ID is kept as the
        // episode to play by default.
        if (dataHeader.getData().getProgram() == null && dataHeader.getData().getNews() == null) {
            initInfo(dataHeader);
        } else {
            initProgramInfo();

            currentDefaultPlayerID = dataHeader.getId();

        }

        // Only sets up the view, cookies and track parameters; no player exists until an asset is
        // loaded.
        initPlayerView(savedInstanceState);

        if (isFrom.equals("TAG_NEWS")) {
            ll_container_vod_suggestion.setVisibility(View.GONE);
        } else {
            initVODSuggestion();
        }

    }

    // Fills the horizontal suggestion row; a tap hands the clicked item to the host, which must be
    // a MainActivity for the cast to succeed.
    private void initVODSuggestion() {

        vodSuggestionPlayerAdapter = new PlayerAdapter(getActivity());
        vodSuggestionPlayerAdapter.setPlayerFrom("TAG_VOD");
        vodSuggestionPlayerAdapter.setImageType("TAG_IMAGE_THUMBNAIL");
        vodSuggestionPlayerAdapter.setPlayerInterface(new PlayerAdapter.PlayerInterface() {
            @Override
            public void onPlayerClicked(DataHeader dataHeader) {
                ((MainActivity) getActivity()).selectFragment(3, 0, dataHeader, "LATESTVIDEO");

            }
        });

        rv_vod_suggestion.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_vod_suggestion.setAdapter(vodSuggestionPlayerAdapter);


        getVODSuggestion();

    }

    private void getVODSuggestion() {
        // The reply decides visibility: items are appended to the row, while an empty list or an
        // error hides the whole container.
        addDispose(ServiceCaller.getInstance(getActivity()).getPlayer("205,207,209", "-dateAvailability", 0, 15, new APIBaseController.APICallback<Response, String>() {
            @Override
            public void success(Response response) {
                // The emptiness check guards get(0), so an empty reply logs an empty title instead
                // of throwing.
                Log.d(TAG, "success: " + (response.getData().isEmpty() ? "" : response.getData().get(0).getTitle()));

                if (!response.getData().isEmpty()) {
                    vodSuggestionPlayerAdapter.addPlayers(response.getData());
                }else{
                    ll_container_vod_suggestion.setVisibility(View.GONE);
                }


            }

            @Override
            public void error(String error) {
                Log.d(TAG, "error: " + error);

                ll_container_vod_suggestion.setVisibility(View.GONE);


            }
        }));
    }

    // For example, after a default play isFromDefault is true and autoplay is off; tapping clears
    // the flag, so onNewIntent's clearStartPosition sets autoplay on and onResume builds the
    // player, which starts at once.
    @OnClick(R.id.iv_dummy_play)
    protected void ivDummyPlay() {

        fl_thumbnail_container.setVisibility(View.GONE);
        isFromDefault = false;
        onNewIntent(contentAssetView);
        onResume();


    }

    // Reverses landscapeMode: the player view is detached from the dialog and put back into the
    // 16:9 container before the dialog is dismissed.
    private void portraitMode() {

        exo_fullscreen.setVisibility(View.VISIBLE);
        exo_exit_fullscreen.setVisibility(View.GONE);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ((ViewGroup) playerView.getParent()).removeView(playerView);


        // A view can have one parent only, so the removal just above must come first.
        fl_player_container.addView(playerView);
        mExoPlayerFullscreen = false;

        if (mFullScreenDialog != null) {
            mFullScreenDialog.dismiss();
        }

    }

    // Forces landscape and moves the player view into the fullscreen dialog at full size.
    private void landscapeMode() {

        exo_fullscreen.setVisibility(View.GONE);
        exo_exit_fullscreen.setVisibility(View.VISIBLE);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The cast holds because the view's current parent is a FrameLayout subclass; these same
        // params are then reused for the dialog.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(params);

        ((ViewGroup) playerView.getParent()).removeView(playerView);

        // The dialog is built in onResume; if it does not exist yet, the view is left detached
        // here.
        if (mFullScreenDialog != null) {
            mFullScreenDialog.addContentView(playerView, params);
            mExoPlayerFullscreen = true;
            mFullScreenDialog.show();
        }

    }

    // Called on every onResume to provide a fresh fullscreen dialog whose back key first restores
    // portrait.
    private void initFullscreenDialog() {
        // A dialog already showing stays, so leaving fullscreen dismisses the one on screen.
        if (mFullScreenDialog != null && mFullScreenDialog.isShowing()) return;
        mFullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    portraitMode();
                // The default back handling then dismisses the dialog.
                super.onBackPressed();
            }
        };
    }


    // Prepares the view and the track-selector parameters only; the start state it sets is later
    // consumed by initializePlayer.
    private void initPlayerView(Bundle savedInstanceState) {


        Intent intent = getActivity().getIntent();

        dataSourceFactory = buildDataSourceFactory();

        // Sets the process-wide default only when it differs, so repeated setups install the same
        // manager once.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        playerView.setKeepContentOnPlayerReset(false);
        playerView.setControllerVisibilityListener(this);
        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        playerView.requestFocus();


        // After a configuration change the saved parameters, autoplay flag, window and position
        // win over the defaults below.
        if (savedInstanceState != null) {
            trackSelectorParameters = savedInstanceState.getParcelable(KEY_TRACK_SELECTOR_PARAMETERS);
            startAutoPlay = savedInstanceState.getBoolean(KEY_AUTO_PLAY);
            startWindow = savedInstanceState.getInt(KEY_WINDOW);
            startPosition = savedInstanceState.getLong(KEY_POSITION);
        } else {
            DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder(getActivity());
            boolean tunneling = intent.getBooleanExtra(TUNNELING_EXTRA, false);
            // Tunneling is enabled only on API 21 and above and only when the activity intent asks
            // for it.
            if (Util.SDK_INT >= 21 && tunneling) {
                builder.setTunnelingEnabled(tunneling);
            }
            trackSelectorParameters = builder.build();
            // Fresh starts get their autoplay from isFromDefault and, with no AssetView yet, an
            // unset window and position.
            clearStartPosition();
        }

    }


    // Picks the news or program ID by isFrom and passes the fetched header to initInfo; an error
    // is only logged, so no episode grid is built and nothing plays.
    private void initProgramInfo() {

        if (isFrom.equals("TAG_NEWS")) {
            addDispose(ServiceCaller.getInstance(getActivity()).getProgramInfo(String.valueOf(dataHeader.getData().getNews().getId()), "data.episode_number/ns", new APIBaseController.APICallback<ResponseDetail, String>() {
                @Override
                public void success(ResponseDetail response) {
                    Log.d(TAG, "success: " + response.getData());

                    initInfo(response.getData());
                }

                @Override
                public void error(String error) {
                    Log.d(TAG, "error: " + error);
                }
            }));
        } else {
            addDispose(ServiceCaller.getInstance(getActivity()).getProgramInfo(String.valueOf(dataHeader.getData().getProgram().getId()), "data.episode_number/ns", new APIBaseController.APICallback<ResponseDetail, String>() {
                @Override
                public void success(ResponseDetail response) {
                    Log.d(TAG, "success: " + response.getData());

                    initInfo(response.getData());
                }

                @Override
                public void error(String error) {
                    Log.d(TAG, "error: " + error);
                }
            }));
        }
    }

    // Appended to by initInfo and read by handleLooping; nothing in this class clears it.
    List<ProgramEpisode> programEpisodes = new ArrayList<>();
    private List<DataHeader> dataHeaders = new ArrayList<>();

    ExecutorService executor;

    // Starts a chain of per-episode detail requests on a new single-thread executor: it resets the
    // shared counters and requests the first episode, and each success in getEpisodeDetailsInfo
    // requests the next.
    private void handleLooping(int size) {

        Thread thread = new Thread(new Runnable()
        {
            public void run()
            {

                holdSize = size;

                count = 0;

                // programEpisodes must hold at least one entry here, since index 0 is read.
                getEpisodeDetailsInfo(programEpisodes.get(count).getId());



            }
        });
        // A new pool is made for each call; getEpisodeDetailsInfo shuts it down after the last
        // reply.
        executor = Executors.newFixedThreadPool(1);
        executor.submit (thread);


    }

    // Shared with getEpisodeDetailsInfo: holdSize is the number of episodes to fetch, count the
    // replies received so far.
    int holdSize = 0;
    int count = 0;

    // Requests one episode's details and, on success, chains to the next until count reaches
    // holdSize; then the adapter gets the current ID, the default episode and all collected
    // headers.
    private void getEpisodeDetailsInfo(int id) {

        addDispose(ServiceCaller.getInstance(getActivity()).getProgramInfo(String.valueOf(id), "-data.episode_number/ns", new APIBaseController.APICallback<ResponseDetail, String>() {
            @Override
            public void success(ResponseDetail response) {


                DataHeader dataHeader = response.getData();

                dataHeaders.add(dataHeader);



                // -1 here means "take the first episode returned"; setMoreEpisode instead treats 0
                // as that case.
                if (currentDefaultPlayerID == -1){
                    currentDefaultPlayerID = dataHeader.getId();
                }


                // Trace with holdSize 3: replies 1 and 2 raise count to 1 and 2 and request the
                // next; reply 3 raises it to 3, which requests nothing and runs the completion
                // block.
                count++;

                if (count < holdSize) {
                    getEpisodeDetailsInfo(programEpisodes.get(count).getId());
                }

                // moreEpisodeAdapter must already exist when this block runs.
                if (count == holdSize){

                    // Update default play id


                    moreEpisodeAdapter.setCurrentPlayerID(currentDefaultPlayerID);


                    if (currentDefaultPlayerID != -1){
                        for (DataHeader header : dataHeaders) {

                            if (header.getId() == currentDefaultPlayerID) {
                                moreEpisodeAdapter.defaultPlay(header);

                            }

                        }
                    }




                    executor.shutdownNow();

                    moreEpisodeAdapter.addPlayers(dataHeaders);
                }




            }

            // An error ends the chain, so count never reaches holdSize and the list is not
            // delivered.
            @Override
            public void error(String error) {
                Log.d(TAG, "error: " + error);


            }
        }));





    }

    // Builds the comma-joined ID list and the programEpisodes entries from the first non-empty
    // source: program episodes, then news episodes, then the header itself. For IDs 11, 12, 13 the
    // list is "11,12,13", because a comma follows only indexes 0 and 1 of 3.
    private void initInfo(DataHeader data) {

        StringBuilder stringBuilder = new StringBuilder();
        String programEpisodeID = "";
        // Local counter for comma placement; it hides the field of the same name used by the
        // episode chain.
        int count = 0;

        if (data.getData().getProgram_episode() != null && data.getData().getProgram_episode().size() > 0) {


            programEpisodeID = String.valueOf(data.getData().getProgram_episode().get(0).getId());

            for (ProgramEpisode episode : data.getData().getProgram_episode()) {

                stringBuilder.append(episode.getId());
                if (count < data.getData().getProgram_episode().size() - 1)
                    stringBuilder.append(",");
                count++;

                ProgramEpisode programEpisode = new ProgramEpisode();

                programEpisode.setId(episode.getId());
                programEpisode.setTitle(episode.getTitle());
                programEpisodes.add(programEpisode);


            }
        } else if (data.getData().getNews_episode() != null && data.getData().getNews_episode().size() > 0) {

            programEpisodeID = String.valueOf(data.getData().getNews_episode().get(0).getId());

            for (NewsEpisode episode : data.getData().getNews_episode()) {


                stringBuilder.append(episode.getId());
                if (count < data.getData().getNews_episode().size() - 1)
                    stringBuilder.append(",");
                count++;

                ProgramEpisode programEpisode = new ProgramEpisode();

                programEpisode.setId(episode.getId());
                programEpisode.setTitle(episode.getTitle());

                programEpisodes.add(programEpisode);


            }
        } else {
            // With no episode lists, the header's own ID is the only one requested.
            programEpisodeID = String.valueOf(data.getId());
            stringBuilder.append(String.valueOf(data.getId()));

            ProgramEpisode programEpisode = new ProgramEpisode();

            programEpisode.setId(data.getId());
            programEpisode.setTitle(data.getTitle());

            programEpisodes.add(programEpisode);
        }

        // The comparator answers -1 only when the first ID is larger and 0 in every other case.
        Collections.sort(programEpisodes, new Comparator<ProgramEpisode>() {
            @Override
            public int compare(ProgramEpisode first, ProgramEpisode second) {
                try {
                    if (first.getId() > second.getId()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                }
                return 0;
            }
        });

        getMoreEpisodeInfo(stringBuilder.toString());
    }

    // Sends the joined IDs to getPlayerDetail and builds the grid from the reply; an error is only
    // logged, leaving no grid and no default play.
    private void getMoreEpisodeInfo(String episodeIds) {
        addDispose(ServiceCaller.getInstance(getActivity()).getPlayerDetail(episodeIds, "-dateAvailability", "title", 0, 10000, new APIBaseController.APICallback<Response, String>() {
            @Override
            public void success(Response response) {
                Log.d(TAG, "success: " + response.getData().size());
                setMoreEpisode(response);
            }

            @Override
            public void error(String error) {
                Log.d(TAG, "error: " + error);


            }
        }));
    }


    // Builds an empty two-column grid with this fragment as its callback, without choosing a
    // default episode.
    private void setMoreEpisode() {

        moreEpisodeAdapter = new MoreEpisodeAdapter(getActivity());
        moreEpisodeAdapter.setPlayerFrom("TAG_VOD");
        moreEpisodeAdapter.setPlayerHorizontalInterface(VideoPlayerFragment.this);
        GridLayoutManager gridLayoutManager
                = new GridLayoutManager(getActivity(), 2);
        rv_more_episode.setLayoutManager(gridLayoutManager);
        rv_more_episode.setAdapter(moreEpisodeAdapter);

    }


    private void setMoreEpisode(Response response) {

        moreEpisodeAdapter = new MoreEpisodeAdapter(getActivity());
        moreEpisodeAdapter.setPlayerFrom("TAG_VOD");
        moreEpisodeAdapter.setPlayerHorizontalInterface(VideoPlayerFragment.this);
        // Copied into a new list before the adapter reads it.
        List<DataHeader> headerList = new ArrayList<>(response.getData());
        // A currentDefaultPlayerID of 0 means no episode was passed in, so the first returned item,
        // if any, becomes current and plays by default.
        moreEpisodeAdapter.setCurrentPlayerID(currentDefaultPlayerID == 0 && !headerList.isEmpty() ? headerList.get(0).getId() : currentDefaultPlayerID);
        // For example, with currentDefaultPlayerID 45 and replies [47, 45], only 45 is
        // default-played; if 45 is absent, no episode is default-played.
        if (currentDefaultPlayerID != 0) {
            for (DataHeader header : headerList) {

                if (header.getId() == currentDefaultPlayerID) {
                    moreEpisodeAdapter.defaultPlay(header);
                }

            }
        } else if (!headerList.isEmpty()) {
            moreEpisodeAdapter.defaultPlay(headerList.get(0));
        }

        // Two columns; the adapter is attached after the default episode is chosen and before the
        // items are added.
        GridLayoutManager gridLayoutManager
                = new GridLayoutManager(getActivity(), 2);
        rv_more_episode.setLayoutManager(gridLayoutManager);


        rv_more_episode.setAdapter(moreEpisodeAdapter);


        moreEpisodeAdapter.addPlayers(headerList);


    }


    // Toggles the description and relabels the button afterwards; post defers the check until the
    // toggle has been applied, so getMaxLines reads the new state.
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

    // Fills the title, episode line and description. A program or news item shows its parent's
    // title over the episode title; otherwise the item's own title is used and, for example,
    // episode number 7 shows "Episode 7", with the line hidden when there is no number.
    private void setInfo(DataHeader data) {

        if (data.getData().getProgram() != null) {
            tv_program_title.setText(data.getData().getProgram().getTitle());

            tv_program_episode.setText(data.getData().getTitle());
        } else if (data.getData().getNews() != null) {
            tv_program_title.setText(data.getData().getNews().getTitle());

            tv_program_episode.setText(data.getData().getTitle());

        } else {
            tv_program_title.setText(data.getData().getTitle());

            if (data.getData().getEpisode_number() != null) {
                tv_program_episode.setVisibility(View.VISIBLE);
                tv_program_episode.setText("Episode " + data.getData().getEpisode_number());
            } else {
                tv_program_episode.setVisibility(View.GONE);

            }
        }

        // The description passes through Utils before being parsed as HTML.
        tv_program_description.setText(Html.fromHtml(Utils.getInstance().getDisplayedDescription(data.getData().getDescription())));
        // getLineCount is only valid after layout, so the check runs in a posted task; more than
        // two lines shows the read-more button.
        tv_program_description.post(new Runnable() {
            @Override
            public void run() {
                // check line count
                if (tv_program_description.getLineCount() > 2) {
                    tv_btn_view_more.setVisibility(View.VISIBLE);
                } else {
                    tv_btn_view_more.setVisibility(View.GONE);
                }
            }
        });


    }

    // Starts playback of a chosen episode: the thumbnail cover stays only for a default pick, the
    // info views are refreshed, and the header is stored before the asset fetch so sharing and
    // casting use it.
    @Override
    public void onPlayerClicked(DataHeader dataHeader, boolean isFromDefault) {
        this.isFromDefault = isFromDefault;

        if (!isFromDefault) {
            fl_thumbnail_container.setVisibility(View.GONE);
        }

        setInfo(dataHeader);

        this.dataHeader = dataHeader;


        getContentAssetView(dataHeader);
    }


    // After 500 ms, so the grid has laid out, it scrolls the outer scroll view to the child's top
    // edge; getChildAt counts attached children, so pos must index one of them.
    @Override
    public void onScrollToPosition(DataHeader dataHeader, int pos) {
        rv_more_episode.postDelayed(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG, "run: " + pos);
                View view = rv_more_episode.getChildAt(pos);

                float y = view.getY();

                nsv_vod.post(new Runnable() {
                    @Override
                    public void run() {
                        // fling(0) stops any ongoing fling before the smooth scroll starts.
                        nsv_vod.fling(0);
                        nsv_vod.smoothScrollTo(0, (int) y);
                    }
                });

            }
        }, 500);

    }

    // Requests the asset for the episode in mobile quality from the progressive source, shows its
    // thumbnail, and then hands the asset to setCurrentPlayerPlaying.
    private void getContentAssetView(DataHeader dataHeader) {

        BodyContentAssetView bodyContentAssetView = new BodyContentAssetView();
        bodyContentAssetView.setIdContent(dataHeader.getId());
        bodyContentAssetView.setVideoQuality("mobile");
        bodyContentAssetView.setSource("progressive");

        addDispose(ServiceCaller.getInstance(getActivity()).getContentAssetView(bodyContentAssetView, new APIBaseController.APICallback<ContentAssetView, String>() {
            @Override
            public void success(ContentAssetView response) {
                Log.d(TAG, "success: " + response.getAsset().getHlsManifestPath());

                String thumbnail = "";

                // Image priority is thumbnail, then feature, then title image, each prefixed with
                // the same image-service path; buildMediaInfo repeats this choice for the Cast
                // receiver.
                if (dataHeader.getData().getImages() != null && dataHeader.getData().getImages().getThumbnail() != null) {
                    thumbnail = "https://images.media-app.example/500x0/" + dataHeader.getData().getImages().getThumbnail().getPath();
                } else if (dataHeader.getData().getImages() != null && dataHeader.getData().getImages().getFeature() != null) {
                    thumbnail = "https://images.media-app.example/500x0/" + dataHeader.getData().getImages().getFeature().getPath();

                } else if (dataHeader.getData().getImages() != null && dataHeader.getData().getImages().getTitle() != null) {
                    thumbnail = "https://images.media-app.example/500x0/" + dataHeader.getData().getImages().getTitle().getPath();

                }

                // Skips the disk cache and shows the noimage drawable while loading; the result
                // goes into iv_thumbnail, not into the player view's thumbnail.
                Glide.with(VideoPlayerFragment.this)
                        .load(thumbnail)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                        .placeholder(getResources().getDrawable(R.drawable.noimage))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                iv_thumbnail.setImageDrawable(resource);

                            }

                        });

                setCurrentPlayerPlaying(response);
            }

            @Override
            public void error(String error) {
                Log.d(TAG, "error: " + error);


            }
        }));

    }

    // Reports the content view, then waits for the asset-view reply before restarting the player,
    // so the start position can come from the server.
    private void setCurrentPlayerPlaying(ContentAssetView result) {

        reportContentView(result);

        reportAssetView(result, new BaseCallback<AssetView, String>() {
            @Override
            public void success(AssetView response) {

                // Both fields are set before onNewIntent, because releasePlayer and
                // clearStartPosition read assetView to decide the start position.
                uuidAssetView = response.getUuidAssetView();

                assetView = response;

                onNewIntent(result);

                onResume();

            }

            @Override
            public void error(String error) {
                // Without the server's asset view the asset still loads, from its start, and no
                // journal is sent for it.
                assetView = new AssetView();
                onNewIntent(result);

                onResume();
            }
        });
    }

    // Resets playback for a new asset: releases the player and ads loader and recomputes start
    // state, then stores the asset that the next initializePlayer will read; onResume must follow
    // to build the player.
    public void onNewIntent(ContentAssetView contentAssetView) {
        releasePlayer();
        releaseAdsLoader();
        clearStartPosition();
        this.contentAssetView = contentAssetView;

    }

    // From API 24 the player is built in onStart, matching its release in onStop.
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

    // Also called directly after a new asset arrives or a Cast session ends; it rebuilds the
    // fullscreen dialog, builds or re-prepares the player, and reports a resume event.
    @Override
    public void onResume() {


        // Added on each resume and removed in onPause, so Cast callbacks reach this fragment only
        // while it is in the foreground.
        mSessionManager.addSessionManagerListener(mSessionManagerListener, CastSession.class);

        initFullscreenDialog();
        // A player built in onStart, or still playing, keeps its position; a stopped one (after
        // casting) is prepared again.
        if (player == null || player.getPlaybackState() == Player.STATE_IDLE)
            initializePlayer();
        if (Util.SDK_INT <= 23 || player == null) {
            if (playerView != null) {
                playerView.onResume();
            }
        }


        super.onResume();
        if (playerView != null && player != null) {
            // Arguments are the event, the player position in whole seconds, the asset view's
            // position, the asset duration and the video width, or 0 without a format; for example
            // 95,400 ms is reported as 95.
            reportAssetViewJournal(contentAssetView, assetView, "resume", (int) (player.getCurrentPosition() / 1000), contentAssetView.getPosition(), contentAssetView.getAsset().getDuration(), (player != null && player.getVideoFormat() != null) ? player.getVideoFormat().width : 0);
        }
    }

    // Removes the Cast listener, reports a pause and, on API 23 and below, releases the player,
    // pairing with the build in onResume.
    @Override
    public void onPause() {
        super.onPause();

        mSessionManager.removeSessionManagerListener(mSessionManagerListener, CastSession.class);

        // Reported before a release on API 23 and below, which clears the player.
        if (playerView != null && player != null) {
            reportAssetViewJournal(contentAssetView, assetView, "pause", (int) (player.getCurrentPosition() / 1000), contentAssetView.getPosition(), contentAssetView.getAsset().getDuration(), (player != null && player.getVideoFormat() != null) ? player.getVideoFormat().width : 0);
        }
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();

            }
            releasePlayer();
        }
    }

    // Reports a stop and, from API 24, releases the player, pairing with the build in onStart.
    @Override
    public void onStop() {
        super.onStop();
        // Reported before the release on API 24 and above, which clears the player.
        if (playerView != null && player != null) {
            reportAssetViewJournal(contentAssetView, assetView, "stop", (int) (player.getCurrentPosition() / 1000), contentAssetView.getPosition(), contentAssetView.getAsset().getDuration(), (player != null && player.getVideoFormat() != null) ? player.getVideoFormat().width : 0);
        }
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }

    }

    // Frees the ads loader; the stop report only goes out if a player still exists at this point.
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAdsLoader();

        if (playerView != null && player != null) {
            reportAssetViewJournal(contentAssetView, assetView, "stop", (int) (player.getCurrentPosition() / 1000), contentAssetView.getPosition(), contentAssetView.getAsset().getDuration(), (player != null && player.getVideoFormat() != null) ? player.getVideoFormat().width : 0);
        }
    }

    // Copies the live track parameters and position into the fields first, so a running player's
    // state is what gets saved.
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

        // Called by the player view's retry control; retry re-prepares the existing player after
        // an error.
        if (player != null) {
            player.retry();
        }
    }

    // Returns false while there is no content or no usable media item. A new player is built only
    // when none exists; an existing idle one is reused, and in both cases the saved start is
    // applied before setMediaItems and prepare.
    private boolean initializePlayer() {


        if (player == null) {
            // Neither factory puts this key, so it reads false unless a caller adds it to the
            // arguments.
            boolean preferExtensionDecoders = getArguments().getBoolean("prefer_extension_decoders", false);
            RenderersFactory renderersFactory = DemoUtil.buildRenderersFactory(getActivity(), preferExtensionDecoders);

            // Ad tags in media items are served through getAdsLoader, with the player view as the
            // surface for ad UI.
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory).setAdsLoaderProvider(this::getAdsLoader).setAdViewProvider(playerView);

            if (contentAssetView.getContent() == null) {
                return false;
            }

            mediaItems = createMediaItems(setIntentAssets());

            if (mediaItems.isEmpty()) {
                return false;
            }

            trackSelector = new DefaultTrackSelector(getContext());
            trackSelector.setParameters(trackSelectorParameters);
            lastSeenTrackGroupArray = null;
            // The renderers factory, media source factory and track selector are fixed at build
            // time, which is why a new asset needs a new player.
            player = new SimpleExoPlayer.Builder(getActivity(), renderersFactory).setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackSelector).build();
            player.addListener(new PlayerEventListener());
            player.setAudioAttributes(AudioAttributes.DEFAULT, true);
            player.setPlayWhenReady(startAutoPlay);
            player.addAnalyticsListener(new EventLogger(trackSelector));
            player.addVideoListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    Log.d(TAG, "onVideoSizeChanged: " + width + " - " + height + " - " + unappliedRotationDegrees + " - " + pixelWidthHeightRatio);
                    bitrate = width;

                }
            });
            playerView.setPlayer(player);
            playerView.setPlaybackPreparer(this);
        }
        // For example, an AssetView position of 90 gives window 0 and 90,000 ms, so the player
        // seeks there and setMediaItems keeps it; an unset window lets setMediaItems start from
        // the beginning.
        boolean haveStartPosition = startWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(startWindow, startPosition);
        }
        player.setMediaItems(mediaItems, /* resetPosition= */ !haveStartPosition);
        player.prepare();
        return Boolean.TRUE;
    }


    // Packs the single media item into an Intent through IntentUtil so createMediaItems can read
    // it back and validate it.
    private Intent setIntentAssets() {
        boolean aBoolean = false;
        Intent intent = new Intent();
        intent.putExtra("prefer_extension_decoders", aBoolean);
        PlaylistHolder playlistHolder = setPlaylist(true);
        IntentUtil.addToIntent(playlistHolder.mediaItems, intent);
        return intent;
    }

    // Builds one media item from the current asset: its HLS manifest path as URI, the content
    // title, the ad tag from resources, and a MIME type inferred from the URI and the asset's file
    // type.
    private PlaylistHolder setPlaylist(boolean sample) {
        PlaylistHolder holder;
        MediaItem.Builder builder = new MediaItem.Builder();
        String title = contentAssetView.getContent().getTitle();
        Uri uri = Uri.parse(contentAssetView.getAsset().getHlsManifestPath());
        String extension = contentAssetView.getAsset().getFileType();
        builder.setAdTagUri(Uri.parse(getString(R.string.ad_tag_url)));
        // The file type overrides the URI's extension when inferring; for example "m3u8" maps to
        // the HLS type and its MIME type, while an unrecognised type gives no MIME type.
        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri, extension));
        builder.setUri(uri).setMediaMetadata(new MediaMetadata.Builder().setTitle(title).build()).setMimeType(mimeType);

        holder = new PlaylistHolder(title, Collections.singletonList(builder.build()));
        return holder;
    }

    // With a live player it saves parameters and position and releases it; with no player but an
    // AssetView it seeds the start from the server position, for example 120 giving 120,000 ms at
    // window 0 with autoplay on.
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

                if (assetView.getPosition() != null){
                    startPosition = (assetView.getPosition()*1000);
                }else{
                    startPosition = 0;
                }

                startWindow = 0;
            }

        }
        // The ads loader outlives the player, so it is detached here and rebound in getAdsLoader.
        if (adsLoader != null) {
            adsLoader.setPlayer(null);
        }
    }

    // Frees the ads loader and clears its overlay views; a new one is built lazily on the next ad
    // request.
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

    // While an AssetView is held, the saved position is its server position times 1000 rather than
    // where the player is; without one it is the content position, floored at 0.
    private void updateStartPosition() {
        if (player != null) {
            startAutoPlay = player.getPlayWhenReady();

            if (assetView != null) {

                startPosition = assetView.getPosition() != null ? (assetView.getPosition() * 1000) : 0;

            } else {
                startPosition = Math.max(0, player.getContentPosition());
            }

            startWindow = player.getCurrentWindowIndex();
        }
    }

    // Autoplay follows isFromDefault: off for a default pick, on for a user pick. With an
    // AssetView the window and position set by releasePlayer are kept; without one they are unset.
    private void clearStartPosition() {
        if (isFromDefault) {
            startAutoPlay = false;
        } else {
            startAutoPlay = true;
        }

        if (assetView == null) {
            startWindow = C.INDEX_UNSET;
            startPosition = C.TIME_UNSET;
        }
    }

    private void showControls() {
    }

    /**
     * Returns a new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory() {
        // The host activity's Application must be a CALRETECApp for this cast to succeed.
        return ((CALRETECApp) getActivity().getApplication()).buildDataSourceFactory();
    }

    // User controls
    private void updateButtonVisibility() {

        // Hides the controller's thumbnail once playback is running; the player must be non-null
        // here.
        if (player.isPlaying()) {
            exo_thumbnail.setVisibility(View.GONE);
        }

    }

    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    private void showToast(String message) {
        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    // Only source errors can be behind the live window; it walks the whole cause chain because the
    // exception may be wrapped.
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

    @Override
    public void onVisibilityChange(int visibility) {
    }

    // Routes player events to Cast hand-off, journal reports, error recovery and unsupported-track
    // warnings.
    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                showControls();
            }
            // Playing and ready also tries a Cast load, which returns at once without a session,
            // then reports "playing"; any state with playWhenReady false reports "pause".
            if (playWhenReady && playbackState == Player.STATE_READY) {

                loadRemoteMedia((int) player.getCurrentPosition(), true);

                reportAssetViewJournal(contentAssetView, assetView, "playing", (int) (player.getCurrentPosition() / 1000), contentAssetView.getPosition(), contentAssetView.getAsset().getDuration(), (player != null && player.getVideoFormat() != null) ? player.getVideoFormat().width : 0);
            } else if (!playWhenReady) {

                reportAssetViewJournal(contentAssetView, assetView, "pause", (int) (player.getCurrentPosition() / 1000), contentAssetView.getPosition(), contentAssetView.getAsset().getDuration(), (player != null && player.getVideoFormat() != null) ? player.getVideoFormat().width : 0);
            }
            updateButtonVisibility();
        }


        /**
         * Falling behind a live window clears the start and re-prepares the same player, which is
         * still non-null; other errors leave the message to the player view.
         */
        @Override
        public void onPlayerError(ExoPlaybackException e) {
            if (isBehindLiveWindow(e)) {

                clearStartPosition();
                initializePlayer();
            } else {
                updateButtonVisibility();
                showControls();
            }
        }

        /**
         * Warns once per new track set when video or audio tracks exist but none can be played on
         * this device.
         */
        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            updateButtonVisibility();
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast(R.string.error_unsupported_video);
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast(R.string.error_unsupported_audio);
                    }
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {

        }
    }

    // Starts from a generic message and refines it only for renderer failures caused by decoder
    // initialisation.
    private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
            String errorString = getString(R.string.error_generic);
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) cause;
                    // No codec info means no decoder was found, split by query failure, secure
                    // decoder needed, or none for the MIME type; otherwise the named decoder
                    // failed to start.
                    if (decoderInitializationException.codecInfo == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString = getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                        } else {
                            errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString = getString(R.string.error_instantiating_decoder, decoderInitializationException.codecInfo.name);
                    }
                }
            }
            // The first element of the pair is always 0 here.
            return Pair.create(0, errorString);
        }
    }

    // Shares a link built from the header's schema and ID, with an empty episode ID parameter;
    // nothing happens before a header is set.
    @OnClick(R.id.iv_share)
    protected void onShareClick() {

        if (dataHeader != null) {
            new Share().setLink("https://www.media-app.example/play?scheme=" + dataHeader.getIdSchema() + "&p_type=true&id=" + dataHeader.getId() + "&eps_id=").setShare_title(dataHeader.getData().getTitle()).shareNow(getActivity());
        }
    }


    // Built once, but bound to the current player on each call, since every new asset brings a new
    // player and releasePlayer detaches the old one.
    private ImaAdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        // The ads loader is reused for multiple playbacks, so that ad playback can resume.
        if (adsLoader == null) {

            adsLoader = new ImaAdsLoader.Builder(getActivity()).build();
        }
        adsLoader.setPlayer(player);
        return adsLoader;
    }


    // Internal methods
    @SuppressWarnings("unchecked")
    private List<MediaItem> createMediaItems(Intent intent) {
        // Only view or view-list actions are accepted; any other action shows a toast and yields
        // no items, so initializePlayer returns false.
        String action = intent.getAction();
        boolean actionIsListView = IntentUtil.ACTION_VIEW_LIST.equals(action);
        if (!actionIsListView && !IntentUtil.ACTION_VIEW.equals(action)) {
            showToast(getString(R.string.unexpected_intent_action, action));
            return Collections.emptyList();
        }

        List<MediaItem> mediaItems = createMediaItemsFromIntent(intent);
        boolean needsAdsLoader = false;
        for (int i = 0; i < mediaItems.size(); i++) {
            MediaItem mediaItem = mediaItems.get(i);

            // The first item that fails the cleartext, storage-permission or DRM checks empties
            // the whole result.
            if (!Util.checkCleartextTrafficPermitted(mediaItem)) {
                showToast(R.string.error_cleartext_not_permitted);
                return Collections.emptyList();
            }
            if (Util.maybeRequestReadExternalStoragePermission(getActivity(), mediaItem)) {
                return Collections.emptyList();
            }

            // playbackProperties must be present, since checkNotNull throws otherwise; DRM items
            // need API 18 and a crypto scheme the device supports.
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
            // The item from setPlaylist always carries an ad tag, which sets needsAdsLoader and
            // keeps the ads loader.
            needsAdsLoader |= mediaItem.playbackProperties.adsConfiguration != null;
        }
        if (!needsAdsLoader) {
            releaseAdsLoader();
        }
        return mediaItems;
    }

    // Copies the items into a fresh ArrayList.
    private static List<MediaItem> createMediaItemsFromIntent(Intent intent) {
        List<MediaItem> mediaItems = new ArrayList<>();
        for (MediaItem item : IntentUtil.createMediaItemsFromIntent(intent)) {
            mediaItems.add(item);
        }
        return mediaItems;
    }

    // Returns null for an item without DRM configuration; playbackProperties must be present.
    private static Map<String, String> getDrmRequestHeaders(MediaItem mediaItem) {
        MediaItem.DrmConfiguration drmConfiguration = mediaItem.playbackProperties.drmConfiguration;
        return drmConfiguration != null ? drmConfiguration.requestHeaders : null;
    }

    /**
     * Listens for changes of the cast session.
     */
    @SuppressWarnings("unused")
    public SessionManagerListener<CastSession> mSessionManagerListener = new SessionManagerListenerImpl();


    /**
     * {@link SessionManagerListener} implementation.
     */
    private class SessionManagerListenerImpl implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        /**
         * Starting or resuming a session tries to move current playback to the receiver; a failed
         * start, failed resume or end returns to local playback.
         */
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
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            onApplicationConnected(session);

        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
            onApplicationDisconnected();
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            onApplicationDisconnected();
        }

        /**
         * A ready local player is paused and its position sent to the receiver; otherwise only the
         * options menu is refreshed, and the hand-off happens later from onPlayerStateChanged.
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

        /**
         * Calls onResume, which re-prepares the local player left idle by the stop done when
         * casting began.
         */
        private void onApplicationDisconnected() {
            onResume();
            getActivity().invalidateOptionsMenu();
        }

    }


    // Loads the current asset on the receiver from a position in milliseconds; without a Cast
    // session or media client it does nothing.
    private void loadRemoteMedia(int position, Boolean autoPlay) {
        if (mCastSession == null) {
            return;
        }
        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();

        if (remoteMediaClient == null) {
            return;
        }


        mCastSession.getRemoteMediaClient();
        // One-shot callback: the first status update stops local playback and opens the expanded
        // controls, then it unregisters itself so later updates do not open them again.
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                super.onStatusUpdated();
                player.setPlayWhenReady(false);
                player.stop();

                Intent intent = new Intent(getActivity(), ExpandedControlsActivity.class);
                startActivity(intent);

                remoteMediaClient.unregisterCallback(this);

            }

            @Override
            public void onMediaError(MediaError mediaError) {
                super.onMediaError(mediaError);
            }
        });
        remoteMediaClient.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(buildMediaInfo())
                .setAutoplay(autoPlay)
                .setCurrentTime(position).build());
    }

    // Describes the current asset for the receiver: title from the content's long title, thumbnail
    // chosen as in getContentAssetView, and the asset duration.
    private MediaInfo buildMediaInfo() {

        String thumbnail = "";

        if (dataHeader.getData().getImages() != null && dataHeader.getData().getImages().getThumbnail() != null) {
            thumbnail = "https://images.media-app.example/500x0/" + dataHeader.getData().getImages().getThumbnail().getPath();
        } else if (dataHeader.getData().getImages() != null && dataHeader.getData().getImages().getFeature() != null) {
            thumbnail = "https://images.media-app.example/500x0/" + dataHeader.getData().getImages().getFeature().getPath();

        } else if (dataHeader.getData().getImages() != null && dataHeader.getData().getImages().getTitle() != null) {
            thumbnail = "https://images.media-app.example/500x0/" + dataHeader.getData().getImages().getTitle().getPath();

        }


        com.google.android.gms.cast.MediaMetadata movieMetadata = new com.google.android.gms.cast.MediaMetadata(com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE, contentAssetView.getContent().getLongtitle());
        movieMetadata.addImage(new WebImage(Uri.parse(thumbnail)));


        // The receiver gets the DASH manifest path with a DASH content type, while local playback
        // uses the HLS manifest path.
        return new MediaInfo.Builder(contentAssetView.getAsset().getMpdManifestPath())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("application/dash+xml")
                .setMetadata(movieMetadata)
                .setStreamDuration(contentAssetView.getAsset().getDuration())
                .build();
    }


}
