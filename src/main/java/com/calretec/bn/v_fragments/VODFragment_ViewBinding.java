/*
 * Connects a VODFragment to its layout. After the base binding, it fills the fragment's five view
 * fields by id. It wires the right and left arrow buttons to onRightArrowClicked and
 * onLeftArrowClicked through debounced listeners. unbind undoes this once, clearing the fields and
 * listeners before the base unbind runs.
 */
package com.calretec.bn.v_fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretec.bn.R;
import com.smarteist.autoimageslider.SliderView;

public class VODFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VODFragment target;

  /**
   * The arrow buttons have no fragment fields; these references exist so unbind can clear their
   * listeners.
   */
  private View ibRightButtonView;

  private View ibLeftButtonView;

  public VODFragment_ViewBinding(final VODFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or wrong view type throws, naming the quoted field, so the layout must contain
    // all five.
    target.img_slider = Utils.findRequiredViewAsType(source, R.id.img_slider, "field 'img_slider'", SliderView.class);
    target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
    target.rv_podcast = Utils.findRequiredViewAsType(source, R.id.rv_podcast, "field 'rv_podcast'", RecyclerView.class);
    target.fl_image_slider_container = Utils.findRequiredViewAsType(source, R.id.fl_image_slider_container, "field 'fl_image_slider_container'", FrameLayout.class);
    target.tv_category_selected = Utils.findRequiredViewAsType(source, R.id.tv_category_selected, "field 'tv_category_selected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_right_button, "method 'onRightArrowClicked'");
    ibRightButtonView = view;
    // Debounced so a burst of rapid taps moves the chip selection only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightArrowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_left_button, "method 'onLeftArrowClicked'");
    ibLeftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftArrowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VODFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_slider = null;
    target.rv_category = null;
    target.rv_podcast = null;
    target.fl_image_slider_container = null;
    target.tv_category_selected = null;

    // Removing the listeners drops their hold on the fragment.
    ibRightButtonView.setOnClickListener(null);
    ibRightButtonView = null;
    ibLeftButtonView.setOnClickListener(null);
    ibLeftButtonView = null;

    super.unbind();
  }
}
