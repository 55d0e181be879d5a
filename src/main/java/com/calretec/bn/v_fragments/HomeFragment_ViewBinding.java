/*
 * Connects a HomeFragment to its inflated layout. The superclass constructor binds the base views
 * first. This constructor then looks up thirteen views by ID and stores them in the fragment's
 * fields, and wires four buttons to fragment methods through debouncing click listeners. unbind
 * may run only once per binding: it nulls the fragment's fields, detaches the click listeners, and
 * then lets the superclass clear its own bindings.
 */
package com.calretec.bn.v_fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretec.bn.R;
import com.smarteist.autoimageslider.SliderView;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only so unbind can reach the fragment. It is null after unbind, which is how a second
   * unbind is detected.
   */
  private HomeFragment target;

  /**
   * The four button views are kept here rather than on the fragment because unbind must remove
   * their listeners, and the fragment has no fields for them.
   */
  private View tvBtnViewVodView;

  private View tvBtnViewPodcastEpisodeView;

  private View tvBtnViewMorePodcastView;

  private View tvBtnViewNewsView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the quoted field if the layout lacks the
    // ID or the view is not of the given class, so a layout change fails at bind time rather than
    // later.
    target.rv_live_tv = Utils.findRequiredViewAsType(source, R.id.rv_live_tv, "field 'rv_live_tv'", RecyclerView.class);
    target.img_slider = Utils.findRequiredViewAsType(source, R.id.img_slider, "field 'img_slider'", SliderView.class);
    target.rv_latest_video = Utils.findRequiredViewAsType(source, R.id.rv_latest_video, "field 'rv_latest_video'", RecyclerView.class);
    target.rv_latest_podcast = Utils.findRequiredViewAsType(source, R.id.rv_latest_podcast, "field 'rv_latest_podcast'", RecyclerView.class);
    target.rv_continue_watching = Utils.findRequiredViewAsType(source, R.id.rv_continue_watching, "field 'rv_continue_watching'", RecyclerView.class);
    target.rv_radio = Utils.findRequiredViewAsType(source, R.id.rv_radio, "field 'rv_radio'", RecyclerView.class);
    target.rv_vod = Utils.findRequiredViewAsType(source, R.id.rv_vod, "field 'rv_vod'", RecyclerView.class);
    target.rv_podcast = Utils.findRequiredViewAsType(source, R.id.rv_podcast, "field 'rv_podcast'", RecyclerView.class);
    target.rv_recommended = Utils.findRequiredViewAsType(source, R.id.rv_recommended, "field 'rv_recommended'", RecyclerView.class);
    target.rv_news = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rv_news'", RecyclerView.class);
    target.ll_container_continue_watching = Utils.findRequiredViewAsType(source, R.id.ll_container_continue_watching, "field 'll_container_continue_watching'", LinearLayout.class);
    target.iv_bg_festival = Utils.findRequiredViewAsType(source, R.id.iv_bg_festival, "field 'iv_bg_festival'", ImageView.class);
    target.ll_container_news = Utils.findRequiredViewAsType(source, R.id.ll_container_news, "field 'll_container_news'", LinearLayout.class);
    // Buttons bound only to a method are found without a type check, since only setOnClickListener
    // is needed on them.
    view = Utils.findRequiredView(source, R.id.tv_btn_view_vod, "method 'onClickedMoreVOD'");
    tvBtnViewVodView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onClickedMoreVOD
    // once. Each listener captures target, which is why unbind detaches them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedMoreVOD();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_view_podcast_episode, "method 'onClickedPodcastEpisode'");
    tvBtnViewPodcastEpisodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedPodcastEpisode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_view_more_podcast, "method 'onClickedMorePodcast'");
    tvBtnViewMorePodcastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedMorePodcast();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_view_news, "method 'onClickedNews'");
    tvBtnViewNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedNews();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // this.target is cleared before the field work, so a second unbind throws even if the first
    // stopped partway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_live_tv = null;
    target.img_slider = null;
    target.rv_latest_video = null;
    target.rv_latest_podcast = null;
    target.rv_continue_watching = null;
    target.rv_radio = null;
    target.rv_vod = null;
    target.rv_podcast = null;
    target.rv_recommended = null;
    target.rv_news = null;
    target.ll_container_continue_watching = null;
    target.iv_bg_festival = null;
    target.ll_container_news = null;

    // Removing the listeners drops their references to the fragment, so views that outlive the
    // binding do not keep it reachable.
    tvBtnViewVodView.setOnClickListener(null);
    tvBtnViewVodView = null;
    tvBtnViewPodcastEpisodeView.setOnClickListener(null);
    tvBtnViewPodcastEpisodeView = null;
    tvBtnViewMorePodcastView.setOnClickListener(null);
    tvBtnViewMorePodcastView = null;
    tvBtnViewNewsView.setOnClickListener(null);
    tvBtnViewNewsView = null;

    // Superclass clearing runs last, mirroring the constructor, where the superclass ran first.
    super.unbind();
  }
}
