/*
 * Stand-in for the Gigya sign-in SDK (a sign-in service, not rebuilt here): it keeps one session in
 * memory and answers its callbacks at once.
 */
package com.gigya.android.sdk;

import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.account.models.Profile;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;
import com.gigya.android.sdk.session.SessionInfo;

public class Gigya<A> {
    private static Gigya<?> instance;

    private final Class<A> accountType;
    private SessionInfo session;
    private A account;

    private Gigya(Class<A> accountType) {
        this.accountType = accountType;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <A> Gigya<A> getInstance(Class<A> accountType) {
        if (instance == null) instance = new Gigya<>(accountType);
        return (Gigya<A>) instance;
    }

    /** The instance that getInstance(accountType) made. */
    public static synchronized Gigya<?> getInstance() {
        return instance;
    }

    /** The signed-in session, or null. */
    public SessionInfo getSession() {
        return session;
    }

    /**
     * Signs in with a login id and password: any id with a password signs in, as the account whose
     * id and profile email are the login id.
     */
    public void login(String loginId, String password, GigyaLoginCallback<A> callback) {
        if (loginId == null || loginId.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(new GigyaError(400006, "Invalid parameter value"));
            return;
        }
        signIn(loginId, loginId, callback);
    }

    /**
     * Signs in through a social provider (Facebook on a TV asks for a device code there): the
     * stand-in has no provider to ask and signs in as the provider's viewer at once.
     */
    public void login(String provider, java.util.Map<String, Object> params, GigyaLoginCallback<A> callback) {
        signIn(provider + "-viewer", null, callback);
    }

    private void signIn(String uid, String email, GigyaCallback<A> callback) {
        try {
            account = accountType.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Profile profile = new Profile();
        profile.setEmail(email);
        ((GigyaAccount) account).setUid(uid);
        ((GigyaAccount) account).setProfile(profile);
        session = new SessionInfo(uid);
        if (callback != null) {
            callback.onSuccess(account);
        }
    }

    /** The signed-in account; an error when nobody is signed in. */
    public void getAccount(boolean refresh, GigyaCallback<A> callback) {
        if (session == null) {
            callback.onError(new GigyaError(403005, "Unauthorized user"));
        } else {
            callback.onSuccess(account);
        }
    }

    /**
     * Sends a request of the accounts API. finalizeRegistration ends a pending registration: it
     * signs in as the account of the registration token and answers it. The stand-in keeps no more
     * of an account than its id and profile, so any other request is only accepted.
     */
    public void send(String api, java.util.Map<String, Object> params, GigyaCallback<GigyaApiResponse> callback) {
        if (api.equals("accounts.finalizeRegistration")) {
            String uid = String.valueOf(params.get("regToken"));
            signIn(uid, null, null);
            callback.onSuccess(new GigyaApiResponse("{\"UID\":\"" + uid + "\"}"));
        } else {
            callback.onSuccess(new GigyaApiResponse("{\"statusCode\":200}"));
        }
    }

    /** Sends a password reset link to the account with [loginId]. */
    public void forgotPassword(String loginId, GigyaCallback<GigyaApiResponse> callback) {
        callback.onSuccess(new GigyaApiResponse("{\"statusCode\":200}"));
    }

    /** Ends the session. */
    public void logout() {
        session = null;
        account = null;
    }

    public void logout(GigyaCallback<GigyaApiResponse> callback) {
        logout();
        callback.onSuccess(new GigyaApiResponse("{\"statusCode\":200}"));
    }
}
