/*
 * ButterKnife binding for BaseFragment: the constructor looks up the toolbar and the three ad
 * views in the inflated view and assigns them to the fragment, and unbind sets those fields back
 * to null.
 */
package com.calretec.bn.v_fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.calretec.bn.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    // Optional lookups return null when the layout lacks the id, which is why BaseFragment
    // null-checks each ad view.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adView = Utils.findOptionalViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.adView2 = Utils.findOptionalViewAsType(source, R.id.adView2, "field 'adView2'", AdView.class);
    target.adViewTop = Utils.findOptionalViewAsType(source, R.id.adViewTop, "field 'adViewTop'", AdView.class);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.adView = null;
    target.adView2 = null;
    target.adViewTop = null;
  }
}
