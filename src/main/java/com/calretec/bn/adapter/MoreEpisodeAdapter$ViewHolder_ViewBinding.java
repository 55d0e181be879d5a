/*
 * Fills the four view fields of a MoreEpisodeAdapter row from the row's root view and clears them
 * on unbind. Every lookup here is required, so a layout passed through setReslayout must contain
 * all four ids, or binding fails with an exception naming the missing field.
 */
package com.calretec.bn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretec.bn.R;

public class MoreEpisodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreEpisodeAdapter.ViewHolder target;

  public MoreEpisodeAdapter$ViewHolder_ViewBinding(MoreEpisodeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_img_card = Utils.findRequiredViewAsType(source, R.id.iv_img_card, "field 'iv_img_card'", ImageView.class);
    target.tv_img_title = Utils.findRequiredViewAsType(source, R.id.tv_img_title, "field 'tv_img_title'", TextView.class);
    target.tv_img_desc = Utils.findRequiredViewAsType(source, R.id.tv_img_desc, "field 'tv_img_desc'", TextView.class);
    target.cv_main_container = Utils.findRequiredViewAsType(source, R.id.cv_main_container, "field 'cv_main_container'", CardView.class);
  }

  @Override
  public void unbind() {
    MoreEpisodeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind hit the check above and throw instead of
    // running again.
    this.target = null;

    target.iv_img_card = null;
    target.tv_img_title = null;
    target.tv_img_desc = null;
    target.cv_main_container = null;
  }
}
