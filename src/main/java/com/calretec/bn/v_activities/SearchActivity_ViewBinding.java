/*
 * Connects SearchActivity's view fields to the views with matching ids under the given root, and
 * fails through Utils if a required view is missing or has another type. Clicks on the cancel view
 * go to onBtnCancelClicked through a debouncing listener. The one-argument constructor uses the
 * window's decor view as the root. unbind nulls the fields, detaches the click listener, then lets
 * the base class release its own bindings. A second call throws IllegalStateException because
 * target is already null.
 */
package com.calretec.bn.v_activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretec.bn.R;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  private View tvBtnCancelView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
    target.rv_search_item = Utils.findRequiredViewAsType(source, R.id.rv_search_item, "field 'rv_search_item'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_btn_cancel, "field 'tv_btn_cancel' and method 'onBtnCancelClicked'");
    target.tv_btn_cancel = Utils.castView(view, R.id.tv_btn_cancel, "field 'tv_btn_cancel'", TextView.class);
    tvBtnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_category = null;
    target.rv_search_item = null;
    target.et_search = null;
    target.tv_btn_cancel = null;

    tvBtnCancelView.setOnClickListener(null);
    tvBtnCancelView = null;

    super.unbind();
  }
}
