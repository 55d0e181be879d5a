/*
 * Binds the views of a PlayerAdapter.ViewHolder by resource id and clears them again on unbind.
 * The constructor looks up five views inside the row view. The image and description are required,
 * so binding fails if the layout lacks them. The title, card container and last-watched views are
 * optional and stay null when absent, which is why the adapter null-checks them. unbind works once
 * per binding.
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

public class PlayerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayerAdapter.ViewHolder target;

  @UiThread
  public PlayerAdapter$ViewHolder_ViewBinding(PlayerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_img_card = Utils.findRequiredViewAsType(source, R.id.iv_img_card, "field 'iv_img_card'", ImageView.class);
    // findOptionalViewAsType leaves the field null instead of throwing when the inflated layout
    // has no such id.
    target.tv_img_title = Utils.findOptionalViewAsType(source, R.id.tv_img_title, "field 'tv_img_title'", TextView.class);
    target.tv_img_desc = Utils.findRequiredViewAsType(source, R.id.tv_img_desc, "field 'tv_img_desc'", TextView.class);
    target.cv_main_container = Utils.findOptionalViewAsType(source, R.id.cv_main_container, "field 'cv_main_container'", CardView.class);
    target.tv_last_watched = Utils.findOptionalViewAsType(source, R.id.tv_last_watched, "field 'tv_last_watched'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img_card = null;
    target.tv_img_title = null;
    target.tv_img_desc = null;
    target.cv_main_container = null;
    target.tv_last_watched = null;
  }
}
