/*
 * Source-only int constants for the registration and login screens passed to
 * trackRegistrationScreen; values run from 1 to 11 with no 0, so a default int of 0 matches no
 * screen.
 */
package nz.co.valralor.vod.analytic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("WeakerAccess")
@Retention(RetentionPolicy.SOURCE)
public @interface RegistrationScreen {
    int ON_BOARDING = 1;
    int LOGIN_LANDING = 2;
    int REGISTRATION_LANDING = 3;
    int REGISTRATION_EMAIL = 4;
    int LOGIN_EMAIL = 5;
    int LINK_EXISTING_ACCOUNT = 6;
    int REGISTRATION_MORE_DETAILS = 7;
    int ACCOUNT_CREATED = 8;
    int FORGOT_PASSWORD = 9;
    int PASSWORD_RESET = 10;
    int LOGIN_EXISTING = 11;
}
