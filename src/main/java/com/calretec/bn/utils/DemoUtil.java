package com.calretec.bn.utils;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;

/**
 * Player set-up shared by the player fragments.
 */
public final class DemoUtil {

    private DemoUtil() {
    }

    /**
     * Extension decoders are used when present; preferExtensionDecoders puts them before the
     * platform's decoders.
     */
    public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtensionDecoders) {
        int extensionRendererMode = preferExtensionDecoders
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
        return new DefaultRenderersFactory(context.getApplicationContext()).setExtensionRendererMode(extensionRendererMode);
    }
}
