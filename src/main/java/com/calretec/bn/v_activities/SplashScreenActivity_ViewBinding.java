/*
 * Binds SplashScreenActivity's passiveVideoView from its layout after the BaseActivity bindings
 * and clears it on unbind. A second unbind throws IllegalStateException.
 */
package com.calretec.bn.v_activities;

import android.view.View;

import butterknife.internal.Utils;

import com.calretec.bn.R;
import com.calretec.bn.views.PassiveVideoView;

public class SplashScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SplashScreenActivity target;

    public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a
        // PassiveVideoView, so a wrong layout fails at bind time.
        target.passiveVideoView = Utils.findRequiredViewAsType(source, R.id.passiveVideoView, "field 'passiveVideoView'", PassiveVideoView.class);
    }

    @Override
    public void unbind() {
        SplashScreenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.passiveVideoView = null;

        super.unbind();
    }
}
