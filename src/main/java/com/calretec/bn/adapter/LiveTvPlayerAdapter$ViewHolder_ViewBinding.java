/*
 * Looks up the single required image view of a LiveTvPlayerAdapter row by id and assigns it to the
 * holder. unbind drops the holder reference and nulls the field, and it throws if it has already
 * run.
 */
package com.calretec.bn.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretec.bn.R;

public class LiveTvPlayerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveTvPlayerAdapter.ViewHolder target;

  public LiveTvPlayerAdapter$ViewHolder_ViewBinding(LiveTvPlayerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_img_card = Utils.findRequiredViewAsType(source, R.id.iv_img_card, "field 'iv_img_card'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveTvPlayerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img_card = null;
  }
}
