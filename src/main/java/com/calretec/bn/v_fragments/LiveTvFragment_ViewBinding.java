/*
 * Binds LiveTvFragment's single list view after the superclass binds the base views. unbind clears
 * it and throws if called a second time.
 */
package com.calretec.bn.v_fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calretec.bn.R;

public class LiveTvFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LiveTvFragment target;

  public LiveTvFragment_ViewBinding(LiveTvFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks rv_live_tv or that view is not a RecyclerView.
    target.rv_live_tv = Utils.findRequiredViewAsType(source, R.id.rv_live_tv, "field 'rv_live_tv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveTvFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_live_tv = null;

    super.unbind();
  }
}
