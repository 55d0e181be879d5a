/*
 * Shows a vertical list of live TV channels fetched from the service and opens a
 * LiveVideoPlayerFragment over the activity's main container. The player opens when a channel is
 * tapped, or on first creation for the header passed to newInstance. setupViews schedules that
 * automatic open, then builds the adapter and starts the fetch. The fetch's success callback fills
 * the adapter, so the adapter must exist before getLiveTv runs. Both open paths go through
 * openFragment, which puts the player on the back stack.
 */
package com.calretec.bn.v_fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calretec.bn.R;
import com.calretec.bn.adapter.PlayerHorizontalAdapter;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.models.Response;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.ServiceCaller;

import java.util.ArrayList;
import java.util.List;

public class LiveTvFragment extends BaseFragment implements PlayerHorizontalAdapter.PlayerHorizontalInterface {

    /**
     * Argument key under which newInstance stores the header that setupViews later opens.
     */
    private static final String ARG_DATA_HEADER = "param1";
    private static final String ARG_PARAM2 = "param2";
    private final String TAG = getClass().getName();

    @BindView(R.id.rv_live_tv)
    protected RecyclerView rv_live_tv;

    private PlayerHorizontalAdapter playerHorizontalAdapter;

    public LiveTvFragment() {
        // Required empty public constructor
    }

    /**
     * The header travels as a Serializable in the arguments bundle, so it survives the fragment
     * being recreated by the system.
     */
    public static LiveTvFragment newInstance(DataHeader dataHeader) {
        LiveTvFragment fragment = new LiveTvFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA_HEADER, dataHeader);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_live_tv;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // The player for the header given to newInstance opens 500 ms after setup. Nothing opens
        // when there are no arguments or no header, when the fragment has left its activity by
        // then, or on a restore, which brings back the player opened before.
        Handler handler = new Handler();
        Runnable runnable = () -> {
            if (isAdded() && getArguments() != null) {
                DataHeader dataHeader = (DataHeader) getArguments().getSerializable(ARG_DATA_HEADER);
                if (dataHeader != null) {
                    openFragment(LiveVideoPlayerFragment.instance(getActivity(), dataHeader), "livevideoplayer");
                }
            }
        };
        if (savedInstanceState == null)
            handler.postDelayed(runnable, 500);

        initLiveTv();
    }

    /**
     * The adapter is tagged with a source string and given this fragment as its click callback, so
     * taps on a row reach onPlayerClicked.
     */
    private void initLiveTv() {
        playerHorizontalAdapter = new PlayerHorizontalAdapter(getActivity());
        playerHorizontalAdapter.setPlayerFrom("TAG_LIVE_TV");
        playerHorizontalAdapter.setPlayerHorizontalInterface(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.rv_live_tv.setLayoutManager(linearLayoutManager);
        this.rv_live_tv.setAdapter(playerHorizontalAdapter);
        getLiveTv();
    }

    private void getLiveTv() {
        // The request's handle is passed to addDispose from BaseFragment, and the result comes
        // back through one of the two callback methods below.
        addDispose(ServiceCaller.getInstance(getActivity()).getPlayer("201", "dateAvailability", 0, 15, new APIBaseController.APICallback<Response, String>() {
            @Override
            public void success(Response response) {
                // The ternary avoids calling get(0) on an empty list and logs an empty string in
                // that case.
                Log.d(TAG, "success: " + (response.getData().isEmpty() ? "" : response.getData().get(0).getTitle()));
                // Builds a fresh list in server order with one fixed ID left out and hands it to
                // addPlayers. An empty response passes an empty list.
                List<DataHeader> allPlayers = new ArrayList<>();
                for (DataHeader dataHeader : response.getData()) {
                    if (dataHeader.getId() != 3902)
                        allPlayers.add(dataHeader);
                }
                playerHorizontalAdapter.addPlayers(allPlayers);
            }

            @Override
            public void error(String message) {
                // Failures are only logged; there is no retry and nothing is shown to the user.
                Log.d(TAG, "error: " + message);
            }
        }));

    }

    /**
     * The defaultPlay flag is not used here. Every click opens the player.
     */
    @Override
    public void onPlayerClicked(DataHeader dataHeader, boolean defaultPlay) {
        openFragment(LiveVideoPlayerFragment.instance(getActivity(), dataHeader), "livevideoplayer");
    }

    /**
     * Uses add rather than replace, so this fragment stays in the container under the player, and
     * addToBackStack lets Back pop the player and show the list again. Every player gets the same
     * tag, so repeated opens stack several players under that tag.
     */
    public void openFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.main_container, fragment, tag);
        ft.addToBackStack(null);
        ft.commit();
    }
}
