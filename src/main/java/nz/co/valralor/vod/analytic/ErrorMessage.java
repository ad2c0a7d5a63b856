/*
 * Source-only int constants naming the error messages passed to trackErrorMessage; annotated int
 * parameters should hold one of these values.
 */
package nz.co.valralor.vod.analytic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SuppressWarnings("WeakerAccess")
public @interface ErrorMessage {
    int GEO_BLOCK_IN_PLAYER = 0;
    int DASHBOARD_FAILS_TO_LOAD = 1;
    int SHOW_PAGE_FAILS_TO_LOAD = 2;
    int HELP_FAILS_TO_LOAD = 3;
    int PRIVACY_POLICY_FAILS_TO_LOAD = 4;
    int JAILBROKEN_DEVICE = 5;
}
