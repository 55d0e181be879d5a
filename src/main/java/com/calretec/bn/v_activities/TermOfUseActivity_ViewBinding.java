/*
 * Binds TermOfUseActivity's rv_term_of_use after the BaseActivity bindings and clears it on
 * unbind. A second unbind throws.
 */
package com.calretec.bn.v_activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calretec.bn.R;

public class TermOfUseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TermOfUseActivity target;

    /**
     * With no source view given, the window's decor view is searched, and it contains the whole
     * content.
     */
    public TermOfUseActivity_ViewBinding(TermOfUseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TermOfUseActivity_ViewBinding(TermOfUseActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rv_term_of_use = Utils.findRequiredViewAsType(source, R.id.rv_term_of_use, "field 'rv_term_of_use'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TermOfUseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rv_term_of_use = null;

        super.unbind();
    }
}
