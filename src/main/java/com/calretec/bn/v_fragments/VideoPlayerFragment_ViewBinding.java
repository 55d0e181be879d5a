/*
 * Binds the video player fragment's views to its fields and routes clicks on three views to the
 * fragment's handler methods. The constructor first lets the base binding handle shared views,
 * then looks up each view by id in the source view and assigns it to the fragment. unbind reverses
 * this: it clears the fields and listeners, then hands off to the base class. It must run once,
 * after construction; a second call throws.
 */
package com.calretec.bn.v_fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.prongbang.eptv.ExpandableTextView;
import com.calretec.bn.R;

public class VideoPlayerFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment being bound. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private VideoPlayerFragment target;

  /**
   * Raw view kept only so unbind can detach its click listener.
   */
  private View tvBtnViewMoreView;

  private View ivDummyPlayView;

  private View btnShareView;

  /**
   * Butter Knife's findRequired helpers throw if an id is missing from the source view or has the
   * wrong type. The quoted description is used in that error message.
   */
  public VideoPlayerFragment_ViewBinding(VideoPlayerFragment target, View source) {
    // Views declared in the base binding are bound before this fragment's own views.
    super(target, source);

    this.target = target;

    View view;
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", TextView.class);
    target.tv_program_episode = Utils.findRequiredViewAsType(source, R.id.tv_program_episode, "field 'tv_program_episode'", TextView.class);
    target.tv_program_description = Utils.findRequiredViewAsType(source, R.id.tv_program_description, "field 'tv_program_description'", ExpandableTextView.class);
    target.rv_more_episode = Utils.findRequiredViewAsType(source, R.id.rv_more_episode, "field 'rv_more_episode'", RecyclerView.class);
    target.fl_player_container = Utils.findRequiredViewAsType(source, R.id.fl_player_container, "field 'fl_player_container'", AspectRatioFrameLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    // The view is found untyped and then cast, so the plain View stays available for the listener
    // and for later cleanup.
    view = Utils.findRequiredView(source, R.id.tv_btn_view_more, "field 'tv_btn_view_more' and method 'onBtnViewMoreClicked'");
    target.tv_btn_view_more = Utils.castView(view, R.id.tv_btn_view_more, "field 'tv_btn_view_more'", TextView.class);
    tvBtnViewMoreView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so the handler is not called
    // twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnViewMoreClicked();
      }
    });
    target.nsv_vod = Utils.findRequiredViewAsType(source, R.id.nsv_vod, "field 'nsv_vod'", NestedScrollView.class);
    target.iv_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'iv_thumbnail'", ImageView.class);
    target.fl_thumbnail_container = Utils.findRequiredViewAsType(source, R.id.fl_thumbnail_container, "field 'fl_thumbnail_container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_dummy_play, "field 'iv_dummy_play' and method 'ivDummyPlay'");
    target.iv_dummy_play = Utils.castView(view, R.id.iv_dummy_play, "field 'iv_dummy_play'", ImageView.class);
    ivDummyPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivDummyPlay();
      }
    });
    target.ll_container_vod_suggestion = Utils.findRequiredViewAsType(source, R.id.ll_container_vod_suggestion, "field 'll_container_vod_suggestion'", LinearLayout.class);
    target.rv_vod_suggestion = Utils.findRequiredViewAsType(source, R.id.rv_vod_suggestion, "field 'rv_vod_suggestion'", RecyclerView.class);
    // Share button has no field on the fragment. Only its click handler is bound, so this
    // reference is the sole way to clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onShareClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayerFragment target = this.target;
    // Clearing target before the rest makes any later unbind call fail here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_program_title = null;
    target.tv_program_episode = null;
    target.tv_program_description = null;
    target.rv_more_episode = null;
    target.fl_player_container = null;
    target.playerView = null;
    target.tv_btn_view_more = null;
    target.nsv_vod = null;
    target.iv_thumbnail = null;
    target.fl_thumbnail_container = null;
    target.iv_dummy_play = null;
    target.ll_container_vod_suggestion = null;
    target.rv_vod_suggestion = null;

    // Detaching listeners drops the anonymous classes' references to the fragment held by views
    // that may outlive it.
    tvBtnViewMoreView.setOnClickListener(null);
    tvBtnViewMoreView = null;
    ivDummyPlayView.setOnClickListener(null);
    ivDummyPlayView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;

    // Base class clears its own bindings last, mirroring the constructor's base-first order.
    super.unbind();
  }
}
