/*
 * Loads the news items in one request and groups them by content type, in the order each type
 * first appears. An item that carries several content types appears in each of those rows. Each
 * group becomes two adapter rows: a Category header, then the GroupItem with its items. Taps come
 * back through onPlayerClicked, which stacks the player over the main container and keeps this tab
 * underneath.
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
import com.calretec.bn.models.ContentType;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.models.GroupItem;
import com.calretec.bn.models.Response;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.ServiceCaller;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * News tab: the news episodes (schema 208) in one row per content type they carry. "View all" pages
 * through that content type, or through the episodes of the row's news programme for the content
 * types ViewAllPlaylistFragment knows; an episode opens VideoPlayerFragment in news mode.
 */
public class NewsFragment extends BaseFragment implements PlayerWithHeaderAdapter.PlayerWithHeaderInterface {
    private static final String TAG = "NewsFragment";
    private static final String ARG_DATA_HEADER = "param1";

    @BindView(R.id.rv_podcast)
    protected RecyclerView rv_podcast;

    private PlayerWithHeaderAdapter newsAdapter;

    /**
     * A header handed in opens its player once the tab is shown.
     */
    public static NewsFragment newInstance(DataHeader dataHeader) {
        NewsFragment fragment = new NewsFragment();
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
            // The argument is read only when the delayed callback runs.
            DataHeader dataHeader = isAdded() && getArguments() != null ? (DataHeader) getArguments().getSerializable(ARG_DATA_HEADER) : null;
            if (dataHeader != null) {
                onPlayerClicked(dataHeader);
            }
        }, 500);
        // The adapter is set up before the delayed callback can run, because setupViews finishes
        // before the main-thread queue reaches the callback.
        newsAdapter = new PlayerWithHeaderAdapter(getActivity());
        newsAdapter.setPlayerFrom("TAG_NEWS");
        newsAdapter.setImageType("TAG_IMAGE_THUMBNAIL");
        newsAdapter.setPlayerWithHeaderInterface(this);
        rv_podcast.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_podcast.setAdapter(newsAdapter);
        getNews();
    }

    private void getNews() {
        addDispose(ServiceCaller.getInstance(getActivity()).getPlayer("208", "-dateAvailability", 0, 100, new APIBaseController.APICallback<Response, String>() {
            @Override
            public void success(Response response) {
                // The LinkedHashMap keeps the rows in the order their content types first appear
                // in the response.
                Map<Integer, GroupItem> groups = new LinkedHashMap<>();
                for (DataHeader dataHeader : response.getData()) {
                    for (ContentType contentType : dataHeader.getData().getContentType()) {
                        // For example, items A (types 1 and 2) and B (type 2) give row 1 = [A] and
                        // row 2 = [A, B].
                        GroupItem groupItem = groups.get(contentType.getId());
                        if (groupItem == null) {
                            Category category = new Category();
                            category.setId(contentType.getId());
                            category.setTitle(contentType.getTitle());
                            // The row's news id comes from the item that created the row. Later
                            // items of the same content type do not change it, even when their
                            // news id differs.
                            if (dataHeader.getData().getNews() != null) {
                                category.setIdList(dataHeader.getData().getNews().getId());
                            }
                            groupItem = new GroupItem();
                            groupItem.setGroupID(contentType.getId());
                            groupItem.setCategory(category);
                            groups.put(contentType.getId(), groupItem);
                        }
                        groupItem.getDataHeaders().add(dataHeader);
                    }
                }
                // Each content type yields two rows: its Category as the header, then its
                // GroupItem.
                List<Object> rows = new ArrayList<>();
                for (GroupItem groupItem : groups.values()) {
                    rows.add(groupItem.getCategory());
                    rows.add(groupItem);
                }
                // The adapter gets the rows in one call, after all grouping is done.
                newsAdapter.addPlayers(rows);
            }

            @Override
            public void error(String error) {
                // On failure the list stays empty, and the error is only logged.
                Log.d(TAG, "error: " + error);
            }
        }));
    }

    @Override
    public void onPlayerClicked(DataHeader dataHeader) {
        // The "videoplayer" tag lets the fragment manager find this player later by tag.
        openFragment(VideoPlayerFragment.instance(getActivity(), dataHeader, "TAG_NEWS"), "videoplayer");
    }

    public void openFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The player is added rather than swapped in, so the tab stays underneath and back pops
        // the player off the stack.
        transaction.add(R.id.main_container, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
