package com.gigya.socialize.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import javax.crypto.SecretKey;

/**
 * Sessions encryption interface & factory.
 */
public abstract class SessionEncryption {

    /**
     * Package-private, so only classes in this package can read it.
     */
    static final String GS_PREFA_ALIAS = "GS_PREFA";


    /**
     * Return secret key from the session shared preferences.
     * @param sessionPreferences session preferences
     * @return returns secret key
     */
    public abstract SecretKey loadSecret(SharedPreferences sessionPreferences);


    /**
     * Initialize and return the secret key.
     * @param context          context
     * @param sessionPreferences session preferences
     * @return returns secretKey
     */
    public abstract SecretKey init(Context context, SharedPreferences sessionPreferences);



    /**
     * Factory method to return session encryption instance
     * @return returns SessionEncryption
     */
    public static SessionEncryption getInstance() {

            // Every call builds a new SessionEncryptLPMR2Impl. Nothing is cached or shared between
            // callers.
            return new SessionEncryptLPMR2Impl();
    }


    /**
     * Exception wrapper class
     */
    public static class SessionEncryptionException extends RuntimeException
    {
        /**
         * Class Constructor.
         * @param detailMessage          Exception text description
         * @param throwable              Original exception
         */
        public SessionEncryptionException(String detailMessage, Throwable throwable) {
            // Unchecked, so callers need not declare it. The original exception is kept as the
            // cause.
            super(detailMessage, throwable);
        }
    }

}
