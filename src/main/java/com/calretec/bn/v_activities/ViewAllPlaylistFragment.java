/*
 * Shows a paged grid of players for one category and opens a player fragment when an item is
 * tapped. setupViews builds the adapter and the scroll listener before the first getData call.
 * Each bottom scroll adds limit to offset and calls getData again while the adapter holds fewer
 * items than the server-reported count. getData picks one of three request paths from catId and
 * from. Every success goes through processData, which hides the spinner, records count and passes
 * the page to the adapter; every failure hides the spinner and steps offset back one page.
 */
package com.calretec.bn.v_activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calretec.bn.R;
import com.calretec.bn.adapter.PlayerAdapter;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.models.NewsEpisode;
import com.calretec.bn.models.Response;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.ServiceCaller;
import com.calretec.bn.v_fragments.BaseFragment;
import com.calretec.bn.v_fragments.PodcastPlayerFragment;
import com.calretec.bn.v_fragments.VideoPlayerFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewAllPlaylistFragment extends BaseFragment implements PlayerAdapter.PlayerInterface {
    /**
     * Taken from the runtime class name and used only to label log lines.
     */
    public final String TAG = getClass().getName();
    private static final String ARG_FIELDSPATH = "fieldPath";
    private static final String ARG_IDSCHEMAS = "idsSchemas";
    private static final String ARG_FROM = "from";
    private static final String ARG_CATID = "catid";
    private static final String ARG_CATID_LIST = "catid_list";
    private static final String ARG_CATTITLE = "cattitle";
    @BindView(R.id.rv_podcast)
    protected RecyclerView rv_podcast;
    @BindView(R.id.nsv_view_all)
    protected NestedScrollView nsv_view_all;
    @BindView(R.id.pb_view_all)
    protected ProgressBar pb_view_all;
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    /**
     * Package-visible, like offset, limit, count and pb_view_all, because PlaylistScrollListener
     * reads and changes them on the fragment directly.
     */
    PlayerAdapter podcastPlayerAdapter;
    private List<DataHeader> dataHeaders = new ArrayList<>();
    /**
     * offset is the first item of the next request, limit the page size and count the total from
     * the last response; after two bottom scrolls offset is 20.
     */
    int offset = 0, limit = 10, count = 0;
    private String fieldPath = "", from = "", catTitle = "", idSchemas = "";
    private int catId, catIdList;

    /**
     * The five-argument factory leaves catIdList out of the bundle.
     */
    public static ViewAllPlaylistFragment instance(String fieldPath, String idSchemas, String from, int catId, String catTitle) {

        Bundle bundle = new Bundle();
        bundle.putString(ARG_FIELDSPATH, fieldPath);
        bundle.putString(ARG_IDSCHEMAS, idSchemas);
        bundle.putString(ARG_FROM, from);
        bundle.putInt(ARG_CATID, catId);
        bundle.putString(ARG_CATTITLE, catTitle);

        ViewAllPlaylistFragment viewAllPlaylistFragment = new ViewAllPlaylistFragment();
        viewAllPlaylistFragment.setArguments(bundle);

        return viewAllPlaylistFragment;
    }

    /**
     * Adds catIdList, which the first branch of getData sends as the id list of its first
     * getPlayerDetail call.
     */
    public static ViewAllPlaylistFragment instance(String fieldPath, String idSchemas, String from, int catId, int catIdList, String catTitle) {

        Bundle bundle = new Bundle();
        bundle.putString(ARG_FIELDSPATH, fieldPath);
        bundle.putString(ARG_IDSCHEMAS, idSchemas);
        bundle.putString(ARG_FROM, from);
        bundle.putInt(ARG_CATID, catId);
        bundle.putInt(ARG_CATID_LIST, catIdList);
        bundle.putString(ARG_CATTITLE, catTitle);

        ViewAllPlaylistFragment viewAllPlaylistFragment = new ViewAllPlaylistFragment();
        viewAllPlaylistFragment.setArguments(bundle);

        return viewAllPlaylistFragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_view_all_playlist;
    }

    @Override
    protected void initViews() {

        setHasOptionsMenu(false);
        hideBackButton();

        // With no arguments the fields keep their "" and 0 defaults, so the from.equals checks in
        // initList and getData still have a string to compare.
        if (getArguments() != null) {
            fieldPath = getArguments().getString(ARG_FIELDSPATH);
            idSchemas = getArguments().getString(ARG_IDSCHEMAS);
            from = getArguments().getString(ARG_FROM);
            catId = getArguments().getInt(ARG_CATID);
            // getInt returns 0 when the key is missing, so catIdList is 0 for fragments built
            // with the five-argument factory.
            catIdList = getArguments().getInt(ARG_CATID_LIST);
            catTitle = getArguments().getString(ARG_CATTITLE);

            tv_title.setText(catTitle);
        }
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // initList has to run before getData: it creates the adapter and scroll listener that
        // processData and paging rely on.
        initList();
        getData();
    }

    final void getData() {
        // These category ids take a two-step path. First a player-detail fetch for catIdList,
        // with offset 0 and limit 1000, then getMoreEpisodeInfo for the collected episode ids.
        if (catId == 9171 || catId == 91154 || catId == 91118) {
            // This first fetch always uses offset 0 and limit 1000, so every bottom scroll repeats
            // it in full, and only the follow-up request is paged.
            addDispose(ServiceCaller.getInstance(getActivity()).getPlayerDetail(String.valueOf(catIdList), "-dateAvailability", "title", 0, 1000,
                    new APIBaseController.APICallback<Response, String>() {
                        @Override
                        public void success(Response response) {
                            Log.d(TAG, "success: " + response.getData().size());
                            StringBuilder sb = new StringBuilder();
                            // Builds a comma list of episode ids across headers. Headers with
                            // episodes [1,2] and [3] give "1,2,3": the leading comma goes in only
                            // when sb already has text, and a trailing one is skipped on each
                            // header's last episode. Headers with no episodes add nothing.
                            for (DataHeader dataHeader : response.getData()) {
                                if (dataHeader.getData().getNews_episode() != null && dataHeader.getData().getNews_episode().size() > 0) {
                                    if (sb.length() > 0) {
                                        sb.append(",");
                                    }
                                    int index = 0;
                                    for (NewsEpisode newsEpisode : dataHeader.getData().getNews_episode()) {
                                        sb.append(newsEpisode.getId());
                                        if (index < dataHeader.getData().getNews_episode().size() - 1) {
                                            sb.append(",");
                                        }
                                        index++;
                                    }
                                }
                            }
                            getMoreEpisodeInfo(sb.toString());
                        }

                        @Override
                        public void error(String message) {
                            Log.d(TAG, "error: " + message);
                            pb_view_all.setVisibility(View.GONE);
                            // The guard keeps offset from going below zero when the first page
                            // fails; a failed request at offset 10 sets it back to 0.
                            if (offset > 0) offset -= limit;
                        }
                    }));
        } else if (from.equals("TAG_PODCAST") && catId == 1000) {
            // Only a podcast list with catId 1000 takes this path. It asks for the fixed id "204"
            // and passes offset before limit.
            addDispose(ServiceCaller.getInstance(getActivity()).getPlayer("204", "-dateAvailability", offset, limit, new APIBaseController.APICallback<Response, String>() {
                @Override
                public void success(Response response) {
                    processData(response);
                }

                @Override
                public void error(String message) {
                    // On failure the spinner is hidden and offset steps back, so the next bottom
                    // scroll asks for the same page again.
                    pb_view_all.setVisibility(View.GONE);
                    if (offset > 0) offset -= limit;
                }
            }));
        } else {
            // Covers every other case. Note that getCategory takes limit before offset, the
            // reverse of getPlayer and getPlayerDetail.
            addDispose(ServiceCaller.getInstance(getActivity()).getCategory(fieldPath, catId, limit, offset, idSchemas, new APIBaseController.APICallback<Response, String>() {
                @Override
                public void success(Response response) {
                    processData(response);
                }

                @Override
                public void error(String message) {
                    pb_view_all.setVisibility(View.GONE);
                    if (offset > 0) offset -= limit;
                    Log.d(TAG, "error: " + message);
                }
            }));
        }
    }

    private void getMoreEpisodeInfo(String ids) {
        // Here the paging offset and limit apply, so each page is cut from the episodes that the
        // first fetch collected.
        addDispose(ServiceCaller.getInstance(getActivity()).getPlayerDetail(ids, "-dateAvailability", "title", offset, limit, new APIBaseController.APICallback<Response, String>() {
            @Override
            public void success(Response response) {
                processData(response);
            }

            @Override
            public void error(String message) {
                Log.d(TAG, "error: " + message);
                pb_view_all.setVisibility(View.GONE);
                if (offset > 0) offset -= limit;
            }
        }));
    }

    /**
     * count is overwritten by each response, so paging stops once the adapter holds as many items
     * as the latest count.
     */
    private void processData(Response response) {
        pb_view_all.setVisibility(View.GONE);
        dataHeaders = response.getData();
        count = response.getCount();
        setList();
    }

    private void setList() {
        // Only the page just received is passed, because processData replaced dataHeaders with it.
        podcastPlayerAdapter.addPlayers(dataHeaders);
    }

    private void initList() {
        podcastPlayerAdapter = new PlayerAdapter(getActivity());
        podcastPlayerAdapter.setPlayerInterface(this);

        podcastPlayerAdapter.setPlayerFrom("TAG_PODCAST");
        podcastPlayerAdapter.setImageType("TAG_IMAGE_THUMBNAIL");

        // dataHeaders is still the initial empty list here. It is replaced right after the adapter
        // is attached.
        podcastPlayerAdapter.addPlayers(dataHeaders);

        // Podcast lists use one column with the inner-text layout; every other source uses two
        // columns.
        if (from.equals("TAG_PODCAST")) {
            podcastPlayerAdapter.setLayoutRes(R.layout.layout_image_with_inner_text_grid);
            rv_podcast.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        } else {
            podcastPlayerAdapter.setLayoutRes(R.layout.layout_image_with_text_grid);
            rv_podcast.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }

        rv_podcast.setAdapter(podcastPlayerAdapter);
        dataHeaders = new ArrayList<>();

        nsv_view_all.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The check is an exact equality, so only the exact bottom position triggers it.
                // This is the same test PlaylistScrollListener makes, without the toast.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (podcastPlayerAdapter.getItemCount() < count) {
                        pb_view_all.setVisibility(View.VISIBLE);
                        // offset moves forward before the request, so the chosen branch asks for
                        // the next page, and each error callback moves it back.
                        offset += limit;
                        getData();
                    }
                }
            }
        });
    }

    @Override
    public void onPlayerClicked(DataHeader dataHeader) {
        Log.d(TAG, "onPlayerClicked: " + from);
        // from selects the player: podcast opens PodcastPlayerFragment, VOD and news open
        // VideoPlayerFragment, with news passing its tag along. Any other value of from does
        // nothing.
        if (from.equals("TAG_PODCAST")) {
            openFragment(PodcastPlayerFragment.instance(getActivity(), dataHeader), "podcastplayer");
        } else if (from.equals("TAG_VOD")) {
            openFragment(VideoPlayerFragment.instance(getActivity(), dataHeader), "videoplayer");
        } else if (from.equals("TAG_NEWS")) {
            openFragment(VideoPlayerFragment.instance(getActivity(), dataHeader, "TAG_NEWS"), "videoplayer");
        }
    }

    /**
     * The fragment is added rather than swapped in, so this list stays underneath with its paging
     * state. addToBackStack(null) lets back remove the player. The call needs an attached activity
     * that has main_container.
     */
    public void openFragment(Fragment fragment, String tag) {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.add(R.id.main_container, fragment, tag);

        transaction.addToBackStack(null);
        transaction.commit();
    }
}
