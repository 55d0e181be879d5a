/*
 * Connects a LiveVideoPlayerFragment to its layout: eleven views go into fragment fields, and two
 * buttons call fragment methods through debouncing click listeners. The view-more button is both a
 * field and a click target, so it is looked up once and used for both. unbind is allowed once; it
 * nulls the fields, detaches both listeners and then clears the superclass bindings.
 */
package com.calretec.bn.v_fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.prongbang.eptv.ExpandableTextView;
import com.calretec.bn.R;

public class LiveVideoPlayerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LiveVideoPlayerFragment target;

  /**
   * Kept so unbind can remove the listeners. The share button has no fragment field, and this view
   * is the same one as target.tv_btn_view_more, which unbind nulls before the listener is removed.
   */
  private View tvBtnViewMoreView;

  private View btnShareView;

  public LiveVideoPlayerFragment_ViewBinding(final LiveVideoPlayerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", TextView.class);
    target.tv_program_episode = Utils.findRequiredViewAsType(source, R.id.tv_program_episode, "field 'tv_program_episode'", TextView.class);
    // The description is typed as the library's ExpandableTextView, so the layout must use that
    // class there or binding fails.
    target.tv_program_description = Utils.findRequiredViewAsType(source, R.id.tv_program_description, "field 'tv_program_description'", ExpandableTextView.class);
    target.rv_more_episode = Utils.findRequiredViewAsType(source, R.id.rv_more_episode, "field 'rv_more_episode'", RecyclerView.class);
    target.rv_live_tv = Utils.findRequiredViewAsType(source, R.id.rv_live_tv, "field 'rv_live_tv'", RecyclerView.class);
    target.fl_player_container = Utils.findRequiredViewAsType(source, R.id.fl_player_container, "field 'fl_player_container'", AspectRatioFrameLayout.class);
    // The field is playerView while the layout ID is player_view; the quoted text names the field
    // for error messages.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    // findRequiredView checks only that the view is present, and castView then checks that it is a
    // TextView, throwing with the field description otherwise. Both steps use one lookup, so the
    // field and the listener share the same view.
    view = Utils.findRequiredView(source, R.id.tv_btn_view_more, "field 'tv_btn_view_more' and method 'onBtnViewMoreClicked'");
    target.tv_btn_view_more = Utils.castView(view, R.id.tv_btn_view_more, "field 'tv_btn_view_more'", TextView.class);
    tvBtnViewMoreView = view;
    // Debouncing drops rapid repeat taps, so a double tap does not run onBtnViewMoreClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnViewMoreClicked();
      }
    });
    target.iv_tv = Utils.findRequiredViewAsType(source, R.id.iv_tv, "field 'iv_tv'", ImageView.class);
    target.fl_error_container = Utils.findRequiredViewAsType(source, R.id.fl_error_container, "field 'fl_error_container'", FrameLayout.class);
    target.tv_player_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_player_error_msg, "field 'tv_player_error_msg'", TextView.class);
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
    LiveVideoPlayerFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_program_title = null;
    target.tv_program_episode = null;
    target.tv_program_description = null;
    target.rv_more_episode = null;
    target.rv_live_tv = null;
    target.fl_player_container = null;
    target.playerView = null;
    target.tv_btn_view_more = null;
    target.iv_tv = null;
    target.fl_error_container = null;
    target.tv_player_error_msg = null;

    // Listeners are removed through the saved views because the fragment's field for the view-more
    // button was nulled just above.
    tvBtnViewMoreView.setOnClickListener(null);
    tvBtnViewMoreView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;

    super.unbind();
  }
}
