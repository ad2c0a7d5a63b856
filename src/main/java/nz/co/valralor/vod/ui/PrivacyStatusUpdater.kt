/*
 * Maps the params' access flag to an Adobe privacy status, treating a missing flag as opt-out. The
 * status is pushed to MobileCore only when it differs from the one last stored on
 * AdobeAnalyticsTracker, and a change to opt-in also triggers an identity sync.
 */
package nz.co.valralor.vod.ui

import app.analytics2.AdobeAnalyticsTracker
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import io.reactivex.rxjava3.functions.Consumer
import nz.co.valralor.vod.App
import nz.co.minonia.common.model.AppParams

object PrivacyStatusUpdater : Consumer<AppParams> {
    override fun accept(params: AppParams) {
        App.instance
        val isUserAllowed = params.appAccessGranted ?: false
        val status =
            if (isUserAllowed) MobilePrivacyStatus.OPT_IN
            else MobilePrivacyStatus.OPT_OUT

        if (AdobeAnalyticsTracker.privacyStatus != status) {
            MobileCore.setPrivacyStatus(status)

            if (isUserAllowed) AdobeAnalyticsTracker.SyncTrigger.triggerIdentitySync()

            // Stored after the calls, so later params with the same flag make no further calls.
            AdobeAnalyticsTracker.privacyStatus = status
        }
    }
}
