/*
 * Stores PodCastFragment's list view after the base class binds its own fields, and unbind clears
 * this class's field before calling the base. The list lookup is required, so a layout without
 * rv_podcast makes construction throw. A second unbind also throws.
 */
package com.calretec.bn.v_fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calretec.bn.R;

public class PodCastFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PodCastFragment target;

  @UiThread
  public PodCastFragment_ViewBinding(PodCastFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rv_podcast = Utils.findRequiredViewAsType(source, R.id.rv_podcast, "field 'rv_podcast'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PodCastFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_podcast = null;

    super.unbind();
  }
}
