/*
 * Connects the image view of a RadioPlayerAdapter row holder to its layout id, and clears it again
 * on unbind.
 */
package com.calretec.bn.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretec.bn.R;

public class RadioPlayerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RadioPlayerAdapter.ViewHolder target;

    @UiThread
    public RadioPlayerAdapter$ViewHolder_ViewBinding(RadioPlayerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.iv_img_card = Utils.findRequiredViewAsType(source, R.id.iv_img_card, "field 'iv_img_card'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadioPlayerAdapter.ViewHolder target = this.target;
        // Once target has been cleared, calling unbind again throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_img_card = null;
    }
}
