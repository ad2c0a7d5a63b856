/*
 * Stand-in for the Gigya SDK's session encryption (a sign-in service, not rebuilt here): the
 * session's AES key is made once and kept, Base64, in the session preferences rather than in the
 * device's key store.
 */
package com.gigya.socialize.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

final class SessionEncryptLPMR2Impl extends SessionEncryption {
    @Override
    public SecretKey loadSecret(SharedPreferences sessionPreferences) {
        String encoded = sessionPreferences.getString(GS_PREFA_ALIAS, null);
        return encoded == null ? null : new SecretKeySpec(Base64.decode(encoded, Base64.DEFAULT), "AES");
    }

    @Override
    public SecretKey init(Context context, SharedPreferences sessionPreferences) {
        SecretKey key = loadSecret(sessionPreferences);
        if (key != null) return key;
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            key = generator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            throw new SessionEncryptionException("No AES key generator", e);
        }
        sessionPreferences.edit().putString(GS_PREFA_ALIAS, Base64.encodeToString(key.getEncoded(), Base64.DEFAULT)).apply();
        return key;
    }
}
