/*
 * Stand-in for Adobe's mobile SDK (Mobile Core, Identity, Media), an analytics service that is not
 * served and not rebuilt here: each call is written to the device log (tag "Adobe"), and nothing
 * is sent.
 */
package com.adobe.marketing.mobile

import android.util.Log
import java.util.UUID

/** Writes what the SDK received to the device log. */
object AdobeCalls {
    fun record(call: String) {
        Log.i("Adobe", call)
    }
}

enum class MobilePrivacyStatus { OPT_IN, OPT_OUT, UNKNOWN }

fun interface AdobeCallback<T> {
    fun call(value: T)
}

object MobileCore {
    @JvmStatic
    fun extensionVersion(): String = "stand-in"

    @JvmStatic
    fun setPrivacyStatus(status: MobilePrivacyStatus) = AdobeCalls.record("setPrivacyStatus $status")

    @JvmStatic
    fun trackAction(action: String, contextData: Map<String, String>?) = AdobeCalls.record("trackAction $action $contextData")

    @JvmStatic
    fun trackState(state: String, contextData: Map<String, String>?) = AdobeCalls.record("trackState $state $contextData")

    @JvmStatic
    fun updateConfiguration(config: Map<String, Any>?) = AdobeCalls.record("updateConfiguration $config")
}

class VisitorID {
    enum class AuthenticationState { UNKNOWN, AUTHENTICATED, LOGGED_OUT }
}

object Identity {
    /** One visitor id per process, made on first use. */
    private val experienceCloudId by lazy { UUID.randomUUID().toString() }

    @JvmStatic
    fun getExperienceCloudId(callback: AdobeCallback<String>) {
        AdobeCalls.record("getExperienceCloudId")
        // The callback runs on the calling thread before this returns, while the Adobe SDK calls
        // it asynchronously with the visitor's Experience Cloud ID.
        callback.call(experienceCloudId)
    }

    @JvmStatic
    fun syncIdentifier(identifierType: String, identifier: String, state: VisitorID.AuthenticationState) =
        AdobeCalls.record("syncIdentifier $identifierType=$identifier $state")
}

object Media {
    enum class MediaType { Video }

    enum class Event { AdBreakStart, AdBreakComplete, AdStart, AdComplete }

    @JvmStatic
    fun createTracker(): MediaTracker = MediaTracker()

    @JvmStatic
    fun createMediaObject(name: String?, id: String?, length: Double, streamType: String, type: MediaType) =
        hashMapOf<String, Any?>("media.name" to name, "media.id" to id, "media.length" to length,
            "media.streamType" to streamType, "media.type" to type)

    @JvmStatic
    fun createAdBreakObject(name: String, position: Long, startTime: Double) =
        hashMapOf<String, Any?>("adbreak.name" to name, "adbreak.position" to position, "adbreak.startTime" to startTime)

    @JvmStatic
    fun createAdObject(name: String?, id: String?, position: Long, length: Double) =
        hashMapOf<String, Any?>("ad.name" to name, "ad.id" to id, "ad.position" to position, "ad.length" to length)
}

/** One media session; each call is recorded with what it was given. */
class MediaTracker {
    fun trackSessionStart(mediaInfo: Map<String, Any?>, contextData: Map<String, String>?) =
        AdobeCalls.record("trackSessionStart $mediaInfo $contextData")

    fun trackPlay() = AdobeCalls.record("trackPlay")

    fun trackPause() = AdobeCalls.record("trackPause")

    fun trackComplete() = AdobeCalls.record("trackComplete")

    fun trackSessionEnd() = AdobeCalls.record("trackSessionEnd")

    fun trackError(errorId: String) = AdobeCalls.record("trackError $errorId")

    fun trackEvent(event: Media.Event, info: Map<String, Any?>?, contextData: Map<String, String>?) =
        AdobeCalls.record("trackEvent $event $info $contextData")

    fun updateCurrentPlayhead(time: Double) = AdobeCalls.record("updateCurrentPlayhead $time")
}
