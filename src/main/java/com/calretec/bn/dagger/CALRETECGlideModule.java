package com.calretec.bn.dagger;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide generate GlideApp in this package.
 */
@GlideModule
public final class CALRETECGlideModule extends AppGlideModule {
}
