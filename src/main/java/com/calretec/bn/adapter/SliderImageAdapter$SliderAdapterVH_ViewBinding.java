/*
 * Connects the five views of a SliderImageAdapter page holder to their layout ids: the image,
 * title, description, category label and play button area. unbind clears all five and the target,
 * so the holder no longer refers to the views.
 */
package com.calretec.bn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretec.bn.R;

public class SliderImageAdapter$SliderAdapterVH_ViewBinding implements Unbinder {
    private SliderImageAdapter.SliderAdapterVH target;

    @UiThread
    public SliderImageAdapter$SliderAdapterVH_ViewBinding(SliderImageAdapter.SliderAdapterVH target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the stated type. The
        // quoted field name is used in that error message.
        target.iv_img_slider = Utils.findRequiredViewAsType(source, R.id.iv_img_slider, "field 'iv_img_slider'", ImageView.class);
        target.tv_img_title = Utils.findRequiredViewAsType(source, R.id.tv_img_title, "field 'tv_img_title'", TextView.class);
        target.tv_img_desc = Utils.findRequiredViewAsType(source, R.id.tv_img_desc, "field 'tv_img_desc'", TextView.class);
        target.tv_category_title = Utils.findRequiredViewAsType(source, R.id.tv_category_title, "field 'tv_category_title'", TextView.class);
        target.rl_btn_play = Utils.findRequiredViewAsType(source, R.id.rl_btn_play, "field 'rl_btn_play'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SliderImageAdapter.SliderAdapterVH target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_img_slider = null;
        target.tv_img_title = null;
        target.tv_img_desc = null;
        target.tv_category_title = null;
        target.rl_btn_play = null;
    }
}
