/*
 * Loads the next page of a ViewAllPlaylistFragment when its NestedScrollView reaches the bottom,
 * reading and changing the fragment's package-visible paging fields directly.
 */
package com.calretec.bn.v_activities;

import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

class PlaylistScrollListener implements NestedScrollView.OnScrollChangeListener {
    final ViewAllPlaylistFragment fragment;

    PlaylistScrollListener(final ViewAllPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bottom is reached when scrollY equals the child's measured height minus the viewport
        // height: a child of 2400 px in an 800 px view fires only at exactly 1600.
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            Toast.makeText(fragment.getActivity(), "" + fragment.count, Toast.LENGTH_SHORT).show();
            if (fragment.podcastPlayerAdapter.getItemCount() < fragment.count) {
                fragment.pb_view_all.setVisibility(View.VISIBLE);
                fragment.offset += fragment.limit;
                fragment.getData();
            }
        }
    }
}
