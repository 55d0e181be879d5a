/*
 * Stand-in for the Cast framework's CastContext (no Cast device or Play services module here):
 * one context per application, with a session manager that has no session until one is started.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CastContext {

    private static CastContext instance;
    private final Context application;
    private final SessionManager sessionManager = new SessionManager(this);
    private final List<CastStateListener> castStateListeners = new ArrayList<>();

    private CastContext(Context application) {
        this.application = application;
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new CastContext(context.getApplicationContext());
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        // Only CONNECTED or NO_DEVICES_AVAILABLE come back here, while the real CastContext also
        // reports NOT_CONNECTED and CONNECTING.
        return sessionManager.getCurrentCastSession() != null ? CastState.CONNECTED : CastState.NO_DEVICES_AVAILABLE;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    void notifyCastState() {
        int state = getCastState();
        for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
            listener.onCastStateChanged(state);
        }
    }
}
