/*
 * Stores fourteen required views in the fragment's fields and wires two clicks, view-more and
 * share, through debouncing listeners. Each required lookup throws when the id is missing or the
 * view has another type, so the layout has to contain every one of them. The two clickable views
 * are also kept here, so unbind can detach their listeners after nulling the fragment's fields and
 * before calling the base unbind.
 */
package com.calretec.bn.v_fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.prongbang.eptv.ExpandableTextView;
import com.calretec.bn.R;

/**
 * Binds PodcastPlayerFragment's view fields and its two click handlers.
 */
public class PodcastPlayerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PodcastPlayerFragment target;

  /**
   * Kept only so unbind can detach the listener; the fragment's own tv_btn_view_more field is
   * nulled separately.
   */
  private View tvBtnViewMoreView;

  /**
   * The share button has no field in the fragment, so this is the only reference to it.
   */
  private View ivBtnShareUrlView;

  public PodcastPlayerFragment_ViewBinding(final PodcastPlayerFragment target, View source) {
    super(target, source);

    this.target = target;

    // One local variable is reused for both clickable views.
    View view;
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.rv_podcast = Utils.findRequiredViewAsType(source, R.id.rv_podcast, "field 'rv_podcast'", RecyclerView.class);
    target.rv_more_episode = Utils.findRequiredViewAsType(source, R.id.rv_more_episode, "field 'rv_more_episode'", RecyclerView.class);
    target.nsv_podcast = Utils.findRequiredViewAsType(source, R.id.nsv_podcast, "field 'nsv_podcast'", NestedScrollView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.cv_category = Utils.findRequiredViewAsType(source, R.id.cv_category, "field 'cv_category'", CardView.class);
    target.tv_category_title = Utils.findRequiredViewAsType(source, R.id.tv_category_title, "field 'tv_category_title'", TextView.class);
    target.iv_img_card = Utils.findRequiredViewAsType(source, R.id.iv_img_card, "field 'iv_img_card'", ImageView.class);
    target.tv_img_title = Utils.findRequiredViewAsType(source, R.id.tv_img_title, "field 'tv_img_title'", TextView.class);
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", TextView.class);
    target.tv_program_episode = Utils.findRequiredViewAsType(source, R.id.tv_program_episode, "field 'tv_program_episode'", TextView.class);
    target.tv_program_description = Utils.findRequiredViewAsType(source, R.id.tv_program_description, "field 'tv_program_description'", ExpandableTextView.class);
    // The description names both the field and the method, and it appears in the error when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.tv_btn_view_more, "field 'tv_btn_view_more' and method 'onBtnViewMoreClicked'");
    // castView checks that this same view is a TextView before storing it in the field.
    target.tv_btn_view_more = Utils.castView(view, R.id.tv_btn_view_more, "field 'tv_btn_view_more'", TextView.class);
    tvBtnViewMoreView = view;
    // Repeat taps that come in quick succession are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnViewMoreClicked();
      }
    });
    target.iv_podcast_image = Utils.findRequiredViewAsType(source, R.id.iv_podcast_image, "field 'iv_podcast_image'", ImageView.class);
    // This view is looked up only for its click; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.iv_btn_share_url, "method 'onShareClick'");
    ivBtnShareUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    PodcastPlayerFragment target = this.target;
    // A second unbind throws, so the owner has to call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.rv_podcast = null;
    target.rv_more_episode = null;
    target.nsv_podcast = null;
    target.iv_bg = null;
    target.cv_category = null;
    target.tv_category_title = null;
    target.iv_img_card = null;
    target.tv_img_title = null;
    target.tv_program_title = null;
    target.tv_program_episode = null;
    target.tv_program_description = null;
    target.tv_btn_view_more = null;
    target.iv_podcast_image = null;

    // The listeners are removed so the views no longer reach the fragment after unbinding.
    tvBtnViewMoreView.setOnClickListener(null);
    tvBtnViewMoreView = null;
    ivBtnShareUrlView.setOnClickListener(null);
    ivBtnShareUrlView = null;

    // The base fields are cleared last, after this class's.
    super.unbind();
  }
}
