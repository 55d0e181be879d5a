/*
 * Connects the title, description and right-icon fields of the expandable info row holder to the
 * matching views in the row, and clears them on unbind. All three lookups are required, so a row
 * layout missing any of the ids fails when the holder is built. unbind may run only once per
 * binding; a second call throws.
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

public class MoreInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreInfoAdapter.ViewHolder target;

  @UiThread
  public MoreInfoAdapter$ViewHolder_ViewBinding(MoreInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.iv_right_icon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_desc = null;
    target.iv_right_icon = null;
  }
}
