/*
 * Stand-in for the Cast framework's CastSession: one connection to a receiver, with its media
 * client.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {

    private final String sessionId;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    public CastSession(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
