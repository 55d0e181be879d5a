/*
 * Binds PlayerWithHeaderVODAdapter.ItemHolder's rv_details field to the RecyclerView with id
 * rv_details in the given view. unbind() sets it back to null and throws IllegalStateException
 * when the bindings have already been cleared.
 */
package com.calretec.bn.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretec.bn.R;

public class PlayerWithHeaderVODAdapter$ItemHolder_ViewBinding implements Unbinder {
  private PlayerWithHeaderVODAdapter.ItemHolder target;

  /**
   * findRequiredViewAsType fails right away if the view has no rv_details RecyclerView, so the
   * field is never left null after construction.
   */
  public PlayerWithHeaderVODAdapter$ItemHolder_ViewBinding(PlayerWithHeaderVODAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.rv_details = Utils.findRequiredViewAsType(source, R.id.rv_details, "field 'rv_details'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayerWithHeaderVODAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_details = null;
  }
}
