/*
 * Wires the views of one CategoryAdapter row into its ViewHolder fields and clears them again. The
 * constructor looks each view up by id in the row's root view. cv_main_container and
 * tv_category_title must exist, while iv_bg, tv_count and ll_container may be absent and are then
 * left null, which is why the adapter null-checks them. unbind may succeed only once per binding.
 */
package com.calretec.bn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretec.bn.R;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cv_main_container = Utils.findRequiredViewAsType(source, R.id.cv_main_container, "field 'cv_main_container'", CardView.class);
    target.iv_bg = Utils.findOptionalViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_category_title = Utils.findRequiredViewAsType(source, R.id.tv_category_title, "field 'tv_category_title'", TextView.class);
    target.tv_count = Utils.findOptionalViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.ll_container = Utils.findOptionalViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv_main_container = null;
    target.iv_bg = null;
    target.tv_category_title = null;
    target.tv_count = null;
    target.ll_container = null;
  }
}
