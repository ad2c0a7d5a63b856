/*
 * Checks that app parameters set the analytics privacy status, read from what is logged under the
 * Adobe tag. The parameters of a normal start opt in, and parameters parsed from an empty object
 * opt out.
 */
package nz.co.valralor.vod.ui

import app.analytics2.AdobeAnalyticsTracker
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.google.gson.Gson
import nz.co.minonia.common.model.AppParams
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import testing.AppDriver
import testing.FinishActivity

@RunWith(RobolectricTestRunner::class)
class PrivacyStatusUpdaterTest {
    @get:Rule val finish = FinishActivity()

    /**
     * Each message logged under the Adobe tag, in order.
     */
    private fun adobeCalls() = ShadowLog.getLogsForTag("Adobe").map { it.msg }

    @Before
    fun forgetStatus() {
        // privacyStatus is static. It is reset before each test so that a status left by an
        // earlier test cannot hide the call this test expects.
        AdobeAnalyticsTracker.privacyStatus = MobilePrivacyStatus.UNKNOWN
    }

    @Test
    fun theAppParamsOfTheStartSetTheAnalyticsPrivacyStatus() {
        // The content data grants access.
        AppDriver().start()
        assertEquals(listOf("setPrivacyStatus OPT_IN"), adobeCalls())
    }

    @Test
    fun noAccessAnswerOptsOutOnceAndAnUnchangedStatusIsNotSentAgain() {
        // An empty JSON object gives AppParams with no field set, which the updater treats as no
        // access.
        val params = Gson().fromJson("{}", AppParams::class.java)
        PrivacyStatusUpdater.accept(params)
        // The second accept brings the same status, so nothing more is logged and only one call is
        // expected.
        PrivacyStatusUpdater.accept(params)
        assertEquals(listOf("setPrivacyStatus OPT_OUT"), adobeCalls())
    }
}
