/* Stand-in for the Gigya sign-in SDK's login callback. */
package com.gigya.android.sdk;

public abstract class GigyaLoginCallback<T> extends GigyaCallback<T> {
    public void onOperationCanceled() {
    }
}
