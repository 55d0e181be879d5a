/*
 * Stand-in for the Cast framework's SessionManager: holds the current session, which exists only
 * after startSession (a receiver connecting), and tells the registered listeners.
 */
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    private final CastContext castContext;
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession currentSession;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    /**
     * Both methods ignore sessionClass, so every listener gets CastSession callbacks; the Cast
     * framework delivers only sessions of the given class.
     */
    @SuppressWarnings("unchecked")
    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add((SessionManagerListener<CastSession>) listener);
    }

    public <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    public void startSession(CastSession session) {
        currentSession = session;
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
            listener.onSessionStarted(session, session.getSessionId());
        }
        castContext.notifyCastState();
    }
}
