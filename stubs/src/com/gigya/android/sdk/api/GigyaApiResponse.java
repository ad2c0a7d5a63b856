/* Stand-in for the Gigya sign-in SDK's answer to a request: its JSON. */
package com.gigya.android.sdk.api;

public class GigyaApiResponse {
    private final String json;

    public GigyaApiResponse(String json) {
        this.json = json;
    }

    public String asJson() {
        return json;
    }
}
