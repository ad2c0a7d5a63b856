/* Stand-in for the Gigya sign-in SDK's error: a code and a message. */
package com.gigya.android.sdk.network;

public class GigyaError {
    private final int errorCode;
    private final String localizedMessage;

    public GigyaError(int errorCode, String localizedMessage) {
        this.errorCode = errorCode;
        this.localizedMessage = localizedMessage;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The answer's JSON that came with the error; the stand-in's errors carry none. */
    public String getData() {
        return null;
    }

    public static GigyaError cancelledOperation() {
        return new GigyaError(200001, "Operation canceled");
    }
}
