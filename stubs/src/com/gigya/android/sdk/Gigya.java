/*
 * Stand-in for the Gigya sign-in SDK (a sign-in service, not rebuilt here): it keeps one session in
 * memory and answers its callbacks at once.
 */
package com.gigya.android.sdk;

import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.session.SessionInfo;

public class Gigya<A> {
    private static Gigya<?> instance;

    private SessionInfo session;

    @SuppressWarnings("unchecked")
    public static synchronized <A> Gigya<A> getInstance(Class<A> accountType) {
        if (instance == null) instance = new Gigya<A>();
        return (Gigya<A>) instance;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <A> Gigya<A> getInstance() {
        return (Gigya<A>) instance;
    }

    /** The signed-in session, or null. */
    public SessionInfo getSession() {
        return session;
    }

    /** Ends the session. */
    public void logout(GigyaCallback<GigyaApiResponse> callback) {
        session = null;
        callback.onSuccess(new GigyaApiResponse("{\"statusCode\":200}"));
    }
}
