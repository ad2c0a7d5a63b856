/*
 * Checks, from the app's manifest, that the messaging event action resolves to the app's own
 * FirebaseService and to no other service.
 */
package nz.co.valralor.vod.service

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FirebaseServiceTest {
    @Test
    fun pushMessagesReachTheAppsService() {
        val context = RuntimeEnvironment.getApplication()
        // setPackage limits the query to the app's package, and the 0 flags ask for no extra data.
        val services = context.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)
        assertEquals(listOf(FirebaseService::class.java.name), services.map { it.serviceInfo.name })
    }
}
