/*
 * Connects the image, title and description views of a SliderImageRadioAdapter page holder to
 * their layout ids. unbind clears all three and the target.
 */
package com.calretec.bn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretec.bn.R;

public class SliderImageRadioAdapter$SliderAdapterRadio_ViewBinding implements Unbinder {
    private SliderImageRadioAdapter.SliderAdapterRadio target;

    @UiThread
    public SliderImageRadioAdapter$SliderAdapterRadio_ViewBinding(SliderImageRadioAdapter.SliderAdapterRadio target, View source) {
        this.target = target;

        // The layout given as source must contain all three ids with these view types, or the
        // lookup throws.
        target.iv_img_slider = Utils.findRequiredViewAsType(source, R.id.iv_img_slider, "field 'iv_img_slider'", ImageView.class);
        target.tv_img_title = Utils.findRequiredViewAsType(source, R.id.tv_img_title, "field 'tv_img_title'", TextView.class);
        target.tv_img_desc = Utils.findRequiredViewAsType(source, R.id.tv_img_desc, "field 'tv_img_desc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SliderImageRadioAdapter.SliderAdapterRadio target = this.target;
        // Throws on a second unbind, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_img_slider = null;
        target.tv_img_title = null;
        target.tv_img_desc = null;
    }
}
