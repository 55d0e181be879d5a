/*
 * Connects the podcast episode row holder's fields to the views of the row and clears them on
 * unbind. The image, title, description and card views are required, so a layout missing any of
 * them fails when the holder is built. Date and duration are optional and stay null when the
 * layout lacks them, which the adapter checks before use. unbind may run only once.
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

public class MorePodcastEpisodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MorePodcastEpisodeAdapter.ViewHolder target;

  @UiThread
  public MorePodcastEpisodeAdapter$ViewHolder_ViewBinding(MorePodcastEpisodeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_img_card = Utils.findRequiredViewAsType(source, R.id.iv_img_card, "field 'iv_img_card'", ImageView.class);
    target.tv_img_title = Utils.findRequiredViewAsType(source, R.id.tv_img_title, "field 'tv_img_title'", TextView.class);
    target.tv_img_desc = Utils.findRequiredViewAsType(source, R.id.tv_img_desc, "field 'tv_img_desc'", TextView.class);
    target.cv_main_container = Utils.findRequiredViewAsType(source, R.id.cv_main_container, "field 'cv_main_container'", CardView.class);
    // The optional lookup returns null for a missing id instead of throwing, so one holder type
    // serves layouts with and without date and duration.
    target.tv_date = Utils.findOptionalViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_duration = Utils.findOptionalViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MorePodcastEpisodeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img_card = null;
    target.tv_img_title = null;
    target.tv_img_desc = null;
    target.cv_main_container = null;
    target.tv_date = null;
    target.tv_duration = null;
  }
}
