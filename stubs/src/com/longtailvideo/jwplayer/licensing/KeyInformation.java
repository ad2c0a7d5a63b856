package com.longtailvideo.jwplayer.licensing;

import com.longtailvideo.jwplayer.licensing.editions.KeyType;

/** Stand-in for the player SDK's licence key information (not served): the edition, key type and expiry it is given. */
public final class KeyInformation {
    public final KeyType edition;
    public final String keyType;
    public final long expiry;

    public KeyInformation(KeyType edition, String keyType, long expiry) {
        this.edition = edition;
        this.keyType = keyType;
        this.expiry = expiry;
    }
}
