/*
 * Connects a RadioFragment to its inflated layout. After the base binding runs, the constructor
 * finds each required view by id and stores it in the fragment's fields. It also wires the
 * view-more and share buttons to the fragment's handlers through debounced click listeners. It
 * keeps both clickable views so unbind can detach their listeners, then unbind clears every field
 * it set and passes on to the base unbind; unbind works only once per binding.
 */
package com.calretec.bn.v_fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.prongbang.eptv.ExpandableTextView;
import com.calretec.bn.R;
import com.smarteist.autoimageslider.SliderView;

public class RadioFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; a null value here marks the binding as already cleared.
   */
  private RadioFragment target;

  private View tvBtnViewMoreView;

  /**
   * The share button has no fragment field, so this reference is the only way unbind can reach it
   * to clear its listener.
   */
  private View btnShareView;

  public RadioFragment_ViewBinding(final RadioFragment target, View source) {
    // The base binding runs first, so whatever it binds is in place before the lookups below.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // type, so the layout must contain every id used here.
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", TextView.class);
    target.tv_program_episode = Utils.findRequiredViewAsType(source, R.id.tv_program_episode, "field 'tv_program_episode'", TextView.class);
    target.tv_program_description = Utils.findRequiredViewAsType(source, R.id.tv_program_description, "field 'tv_program_description'", ExpandableTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_view_more, "field 'tv_btn_view_more' and method 'onBtnViewMoreClicked'");
    target.tv_btn_view_more = Utils.castView(view, R.id.tv_btn_view_more, "field 'tv_btn_view_more'", TextView.class);
    tvBtnViewMoreView = view;
    // Debounced so a burst of rapid taps does not call onBtnViewMoreClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnViewMoreClicked();
      }
    });
    target.iv_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'iv_thumbnail'", ImageView.class);
    target.rv_radio = Utils.findRequiredViewAsType(source, R.id.rv_radio, "field 'rv_radio'", RecyclerView.class);
    target.iv_img_card = Utils.findRequiredViewAsType(source, R.id.iv_img_card, "field 'iv_img_card'", ImageView.class);
    target.tv_img_title = Utils.findRequiredViewAsType(source, R.id.tv_img_title, "field 'tv_img_title'", TextView.class);
    target.tv_img_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_img_sub_title, "field 'tv_img_sub_title'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.nsv_radio = Utils.findRequiredViewAsType(source, R.id.nsv_radio, "field 'nsv_radio'", NestedScrollView.class);
    target.img_slider = Utils.findRequiredViewAsType(source, R.id.img_slider, "field 'img_slider'", SliderView.class);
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
    RadioFragment target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_program_title = null;
    target.tv_program_episode = null;
    target.tv_program_description = null;
    target.tv_btn_view_more = null;
    target.iv_thumbnail = null;
    target.rv_radio = null;
    target.iv_img_card = null;
    target.tv_img_title = null;
    target.tv_img_sub_title = null;
    target.playerView = null;
    target.nsv_radio = null;
    target.img_slider = null;

    // Listeners are removed because they capture the fragment, and leaving them would keep it
    // reachable from these views.
    tvBtnViewMoreView.setOnClickListener(null);
    tvBtnViewMoreView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;

    super.unbind();
  }
}
