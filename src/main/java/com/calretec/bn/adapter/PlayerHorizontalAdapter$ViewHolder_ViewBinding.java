/*
 * Binds the four views of a PlayerHorizontalAdapter.ViewHolder by resource id and clears them on
 * unbind. Every lookup is required, so inflating a layout that lacks any of the image, title,
 * description or card container ids fails during holder creation. unbind nulls the fields and the
 * target, and a second call throws.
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

public class PlayerHorizontalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayerHorizontalAdapter.ViewHolder target;

  @UiThread
  public PlayerHorizontalAdapter$ViewHolder_ViewBinding(PlayerHorizontalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_img_card = Utils.findRequiredViewAsType(source, R.id.iv_img_card, "field 'iv_img_card'", ImageView.class);
    target.tv_img_title = Utils.findRequiredViewAsType(source, R.id.tv_img_title, "field 'tv_img_title'", TextView.class);
    target.tv_img_desc = Utils.findRequiredViewAsType(source, R.id.tv_img_desc, "field 'tv_img_desc'", TextView.class);
    target.cv_main_container = Utils.findRequiredViewAsType(source, R.id.cv_main_container, "field 'cv_main_container'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerHorizontalAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice; target became null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img_card = null;
    target.tv_img_title = null;
    target.tv_img_desc = null;
    target.cv_main_container = null;
  }
}
