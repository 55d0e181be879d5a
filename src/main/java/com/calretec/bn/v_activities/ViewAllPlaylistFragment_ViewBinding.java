/*
 * Binds the list, scroll view, spinner and title of ViewAllPlaylistFragment from a given source
 * view after the BaseFragment bindings, and clears them on unbind. Its only constructor takes an
 * explicit source to search.
 */
package com.calretec.bn.v_activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calretec.bn.R;
import com.calretec.bn.v_fragments.BaseFragment_ViewBinding;

public class ViewAllPlaylistFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ViewAllPlaylistFragment target;

    public ViewAllPlaylistFragment_ViewBinding(ViewAllPlaylistFragment target, View source) {
        super(target, source);

        this.target = target;

        target.rv_podcast = Utils.findRequiredViewAsType(source, R.id.rv_podcast, "field 'rv_podcast'", RecyclerView.class);
        target.nsv_view_all = Utils.findRequiredViewAsType(source, R.id.nsv_view_all, "field 'nsv_view_all'", NestedScrollView.class);
        target.pb_view_all = Utils.findRequiredViewAsType(source, R.id.pb_view_all, "field 'pb_view_all'", ProgressBar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is cleared first, so a second call throws IllegalStateException. The four views
        // are nulled before the superclass unbinds its own.
        ViewAllPlaylistFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rv_podcast = null;
        target.nsv_view_all = null;
        target.pb_view_all = null;
        target.tv_title = null;

        super.unbind();
    }
}
