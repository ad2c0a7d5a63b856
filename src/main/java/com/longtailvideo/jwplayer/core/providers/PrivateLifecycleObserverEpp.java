/*
 * Ties a ProviderEvents object to an Android lifecycle. The constructor registers the observer
 * with the given lifecycle straight away. An ON_PAUSE event then clears the provider's active
 * field, and ON_DESTROY calls the provider's destroy method.
 */
package com.longtailvideo.jwplayer.core.providers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class PrivateLifecycleObserverEpp implements LifecycleObserver {
    private ProviderEvents provider;

    public PrivateLifecycleObserverEpp(final Lifecycle lifecycle, final ProviderEvents provider) {
        this.provider = provider;
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void handleLifecyclePause() {
        provider.active = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        provider.destroy();
    }
}
