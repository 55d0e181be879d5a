/*
 * Connects the two views of a ProgramAdapter row holder to their layout ids, and clears them again
 * on unbind. The constructor needs a row view that holds both ids.
 */
package com.calretec.bn.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretec.bn.R;

public class ProgramAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProgramAdapter.ViewHolder target;

    @UiThread
    public ProgramAdapter$ViewHolder_ViewBinding(ProgramAdapter.ViewHolder target, View source) {
        this.target = target;

        target.cv_main_container = Utils.findRequiredViewAsType(source, R.id.cv_main_container, "field 'cv_main_container'", CardView.class);
        target.tv_category_title = Utils.findRequiredViewAsType(source, R.id.tv_category_title, "field 'tv_category_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgramAdapter.ViewHolder target = this.target;
        // A second call finds target already null and throws, so each binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cv_main_container = null;
        target.tv_category_title = null;
    }
}
