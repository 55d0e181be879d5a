/*
 * Builds the podcast list in two chained requests: the latest episodes first, then the programmes.
 * Because of this order, the Latest Episodes row comes before the category rows when it has items.
 * Either callback of the first request starts the second, so a failed latest request still shows
 * the categories. Rows pile up in one shared list, and the whole list goes to the adapter after
 * each group is added. Groups with no items are skipped.
 */
package com.calretec.bn.v_fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calretec.bn.R;
import com.calretec.bn.adapter.PlayerWithHeaderAdapter;
import com.calretec.bn.models.Category;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.models.GroupItem;
import com.calretec.bn.models.Response;
import com.calretec.bn.models.Title;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.ServiceCaller;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Podcast tab: a row of the latest episodes (category 1000, schema 204), then one row per category
 * of the podcast programmes (schema 203). "View all" pages through a row; an item opens
 * PodcastPlayerFragment.
 */
public class PodCastFragment extends BaseFragment implements PlayerWithHeaderAdapter.PlayerWithHeaderInterface {
    private static final String TAG = "PodCastFragment";
    private static final String ARG_DATA_HEADER = "param1";
    /**
     * The "Latest Episodes" row; ViewAllPlaylistFragment pages it through the episode schema 204.
     */
    private static final int LATEST_EPISODES = 1000;

    @BindView(R.id.rv_podcast)
    protected RecyclerView rv_podcast;

    private PlayerWithHeaderAdapter podcastAdapter;
    /**
     * Shared by both requests and every addRow call; it only grows.
     */
    private final List<Object> rows = new ArrayList<>();

    /**
     * A header handed in opens its player once the tab is shown.
     */
    public static PodCastFragment newInstance(DataHeader dataHeader) {
        PodCastFragment fragment = new PodCastFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA_HEADER, dataHeader);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_player_with_header;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // As in the VOD and Live TV tabs: nothing opens once the tab has been left, or on a restore.
        if (savedInstanceState == null) new Handler().postDelayed(() -> {
            DataHeader dataHeader = isAdded() && getArguments() != null ? (DataHeader) getArguments().getSerializable(ARG_DATA_HEADER) : null;
            if (dataHeader != null) {
                onPlayerClicked(dataHeader);
            }
        }, 500);
        podcastAdapter = new PlayerWithHeaderAdapter(getActivity());
        podcastAdapter.setPlayerFrom("TAG_PODCAST");
        podcastAdapter.setLayoutRes(R.layout.layout_image_with_inner_text_grid_horizontal);
        podcastAdapter.setImageType("TAG_IMAGE_THUMBNAIL");
        podcastAdapter.setPlayerWithHeaderInterface(this);
        rv_podcast.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_podcast.setAdapter(podcastAdapter);
        getLatestEpisodes();
    }

    private void getLatestEpisodes() {
        // getPodcasts is chained from this callback rather than started in parallel, which fixes
        // the row order.
        addDispose(ServiceCaller.getInstance(getActivity()).getPlayer("204", "-dateAvailability", 0, 15, new APIBaseController.APICallback<Response, String>() {
            @Override
            public void success(Response response) {
                Title title = new Title();
                // Only the en_US text is set on this built-in title.
                title.setEn_US("Latest Episodes");
                Category latest = new Category();
                latest.setId(LATEST_EPISODES);
                latest.setTitle(title);
                GroupItem latestRow = newRow(latest);
                // setDataHeaders replaces the row's list with the response data. An empty response
                // makes addRow skip the row.
                latestRow.setDataHeaders(response.getData());
                addRow(latestRow);
                getPodcasts();
            }

            @Override
            public void error(String error) {
                Log.d(TAG, "error: " + error);
                // A failure still goes on to load the category rows.
                getPodcasts();
            }
        }));
    }

    /**
     * Each programme joins the row of every category it names, in the order they first appear.
     */
    private void getPodcasts() {
        addDispose(ServiceCaller.getInstance(getActivity()).getPlayer("203", "-dateAvailability", 0, 100, new APIBaseController.APICallback<Response, String>() {
            @Override
            public void success(Response response) {
                Map<Integer, GroupItem> groups = new LinkedHashMap<>();
                for (DataHeader dataHeader : response.getData()) {
                    for (Category category : dataHeader.getData().getCategory()) {
                        // The first programme that names a category supplies the Category object
                        // used as that row's header.
                        if (!groups.containsKey(category.getId())) {
                            groups.put(category.getId(), newRow(category));
                        }
                        // For example, programme P (categories 5 and 7) and programme Q (category
                        // 7) give row 5 = [P] and row 7 = [P, Q].
                        groups.get(category.getId()).getDataHeaders().add(dataHeader);
                    }
                }
                // Every group built here holds at least one programme, so addRow adds each of
                // them.
                for (GroupItem groupItem : groups.values()) {
                    addRow(groupItem);
                }
            }

            @Override
            public void error(String error) {
                Log.d(TAG, "error: " + error);
            }
        }));
    }

    private GroupItem newRow(Category category) {
        GroupItem groupItem = new GroupItem();
        groupItem.setGroupID(category.getId());
        groupItem.setCategory(category);
        return groupItem;
    }

    private void addRow(GroupItem groupItem) {
        // Rows come in pairs: the Category header, then the GroupItem.
        if (!groupItem.getDataHeaders().isEmpty()) {
            rows.add(groupItem.getCategory());
            rows.add(groupItem);
            // The whole accumulated list is passed each time, not only the new pair.
            podcastAdapter.addPlayers(rows);
        }
    }

    @Override
    public void onPlayerClicked(DataHeader dataHeader) {
        openFragment(PodcastPlayerFragment.instance(getActivity(), dataHeader), "podcastplayer");
    }

    public void openFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The player is added rather than swapped in, so this tab stays underneath and back pops
        // the player off the stack.
        transaction.add(R.id.main_container, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
