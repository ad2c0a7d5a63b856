/*
 * Bridges license key data from WebView JavaScript and the setup READY event to a single
 * KeyInfoListener. Construction subscribes to READY. The public listener field must be assigned
 * before READY fires or a key is stored, since both paths call it without a check.
 */
package com.longtailvideo.jwplayer.core.webbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.longtailvideo.jwplayer.core.dispatch.LifecycleEventDispatcher;
import com.longtailvideo.jwplayer.core.event.SetupEvent;
import com.longtailvideo.jwplayer.licensing.KeyInformation;
import com.longtailvideo.jwplayer.licensing.editions.KeyType;
import com.longtailvideo.jwplayer.licensing.editions.LicenseChecker;

import java.util.Locale;

import playback.event.ReadyEvent;

import listeners.ReadyListener;

public final class KeyInfoBridge implements ReadyListener {

    public KeyInfoListener listener;
    private final Context context;

    public KeyInfoBridge(Context context, LifecycleEventDispatcher dispatcher) {
        this.context = context;
        dispatcher.addListener(SetupEvent.READY, this);
    }

    @Override
    public final void onReady(ReadyEvent event) {
        listener.onKeysReady();
    }

    @JavascriptInterface
    public final void storeKeyInformation(String typeString, String keyType, long keyExpiry) {
        // "ads" in any letter case becomes LEGACY_ADS, and other names are upper-cased for
        // valueOf, so "legacy_ads" gives LEGACY_ADS. A name matching no KeyType throws
        // IllegalArgumentException.
        typeString = typeString.toUpperCase(Locale.US).equals("ADS") ? "LEGACY_ADS" : typeString;
        KeyType type = KeyType.valueOf(typeString.toUpperCase(Locale.US));
        KeyInformation keyInformation = new KeyInformation(type, keyType, keyExpiry);
        // The expiry check runs before the listener learns of the key.
        LicenseChecker.checkLicenseExpiry(context, type, keyExpiry);
        listener.onKeyInfoStored(keyInformation);
    }

    @JavascriptInterface
    public final void storeWebplayerVersion(String webplayerVersion) {
    }

    public interface KeyInfoListener {
        void onKeysReady();
        void onKeyInfoStored(KeyInformation keyInformation);
    }
}
