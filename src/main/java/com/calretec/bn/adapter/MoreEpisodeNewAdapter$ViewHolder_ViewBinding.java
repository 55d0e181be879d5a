/*
 * Connects each view field of the episode list's row holder to the view with the matching id
 * inside the row, and later clears those fields again. The constructor runs once per holder,
 * before any field is read, and unbind releases the holder and may be called only once.
 */
package com.calretec.bn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretec.bn.R;

public class MoreEpisodeNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreEpisodeNewAdapter.ViewHolder target;

  @UiThread
  public MoreEpisodeNewAdapter$ViewHolder_ViewBinding(MoreEpisodeNewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks the id, or the view there has another type,
    // the lookup throws. So every layout inflated for this holder must contain all four views.
    target.iv_img_card = Utils.findRequiredViewAsType(source, R.id.iv_img_card, "field 'iv_img_card'", ImageView.class);
    target.tv_img_title = Utils.findRequiredViewAsType(source, R.id.tv_img_title, "field 'tv_img_title'", TextView.class);
    target.tv_img_desc = Utils.findRequiredViewAsType(source, R.id.tv_img_desc, "field 'tv_img_desc'", TextView.class);
    target.cv_main_container = Utils.findRequiredViewAsType(source, R.id.cv_main_container, "field 'cv_main_container'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreEpisodeNewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img_card = null;
    target.tv_img_title = null;
    target.tv_img_desc = null;
    target.cv_main_container = null;
  }
}
