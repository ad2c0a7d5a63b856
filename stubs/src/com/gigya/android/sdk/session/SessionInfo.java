/* Stand-in for the Gigya sign-in SDK's session: its token and whether it is still valid. */
package com.gigya.android.sdk.session;

public class SessionInfo {
    private final String sessionToken;

    public SessionInfo(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public boolean isValid() {
        return sessionToken != null;
    }
}
