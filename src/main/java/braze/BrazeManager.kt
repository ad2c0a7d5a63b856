/*
 * Sends user identity, profile fields and playback events to the Braze SDK, dropping any event
 * logged while the app is in the background. onStreamStarted records the started broadcast or
 * episode and launches a once-per-second polling coroutine. That coroutine logs
 * "quality_stream_started" after five minutes of watching. onStreamCompleted logs
 * "stream_completed" only when the finished item matches the recorded one. The live and VOD loops
 * clear each other's pending flag, so starting one kind stops the other kind's poll.
 */
package braze

import android.app.ActivityManager
import android.content.Context
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import nz.co.valralor.vod.App
import nz.co.minonia.common.model.Broadcast
import nz.co.minonia.common.model.Episode
import tracking.properties

object BrazeManager {
    @JvmField
    val app = App.instance
    private const val tag = "BrazeManager"

    /**
     * MainScope uses the main dispatcher, so both polling loops run on the main thread.
     */
    private val coroutineScope = MainScope()
    /**
     * Holds the current polling coroutine. Starting a stream, completing one or logging a quality
     * event cancels it first.
     */
    var trackingJob: Job? = null

    /**
     * Holds the last started streams, which onStreamCompleted matches against. Nothing in this
     * object resets them to null.
     */
    var liveStream: StartLiveStreamData? = null
    var vodStream: StartVodStreamData? = null

    fun setExternalUserId(externalId: String?) {
        externalId?.let {
            Braze.getInstance(app).changeUser(it)
            Logger.log(1, tag, "Change user externalId to $it", null)
        }
    }

    fun currentUserId() = currentUser()?.userId

    fun currentUser() = Braze.getInstance(app).currentUser

    /**
     * First name, last name and email are sent only when they are non-null and non-empty. Gender
     * is always sent, as UNKNOWN when absent, so it overwrites any earlier value. If there is no
     * current user, each setter is skipped silently, but the log line is still written.
     */
    fun applyBasicAttributes(attributes: BrazeBasicAttributes) {
        attributes.firstName?.let { firstName ->
            if (firstName.isNotEmpty()) {
                currentUser()?.setFirstName(firstName)
                Logger.log(1, tag, "Set firstName: $firstName", null)
            }
        }

        attributes.lastName?.let { lastName ->
            if (lastName.isNotEmpty()) {
                currentUser()?.setLastName(lastName)
                Logger.log(1, tag, "Set lastName: $lastName", null)
            }
        }

        attributes.email?.let { email ->
            if (email.isNotEmpty()) {
                currentUser()?.setEmail(email)
                Logger.log(1, tag, "Set email: $email", null)
            }
        }

        currentUser()?.setGender(attributes.brazeGender)

        Logger.log(1, tag, "Set gender: ${attributes.brazeGender}", null)

        // Year of birth is stored as the custom attribute "yob" exactly as given, including an
        // empty string.
        attributes.yearOfBirth?.let { yearOfBirth ->
            currentUser()?.setCustomUserAttribute("yob", yearOfBirth)
            Logger.log(1, tag, "Set yearOfBirth: $yearOfBirth", null)
        }
    }

    fun logEvent(name: String, properties: BrazeProperties?) {
        // The app counts as foreground when the top task belongs to this package or the task list
        // is empty. Any exception counts as background, and background events are dropped, not
        // queued.
        val isOnForeground = try {
            val tasks = (app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningTasks(1)
            tasks.isEmpty() || tasks[0].topActivity?.packageName == app.getPackageName()
        } catch (e: Exception) {
            false
        }

        if (!isOnForeground) {
            return
        }

        val propertiesString = properties?.forJsonPut()?.toString(2)
        Logger.log(1, tag, "Tracking event: $name with properties:\n$propertiesString", null)

        Braze.getInstance(app).logCustomEvent(name, properties)
    }

    /**
     * Logs "quality_stream_started" for both stream kinds. When a polling loop calls it, the
     * cancel hits that loop's own job, which then ends at its next delay.
     */
    fun logVodStreamStarted(episode: Episode? = null, broadcast: Broadcast? = null) {
        trackingJob?.cancel()
        var properties = properties(currentUserId(), episode, broadcast)
        BrazeManager.logEvent("quality_stream_started", properties)
    }

    fun onStreamCompleted(episode: Episode?, broadcast: Broadcast?) {
        trackingJob?.cancel()

        // A matching episode returns early. The broadcast is checked only when no episode is given
        // or the episode's externalMediaId differs from the recorded one.
        episode?.let {
            if (episode?.externalMediaId == vodStream?.episode?.externalMediaId) {
                var properties = properties(currentUserId(), episode, null)
                logEvent("stream_completed", properties)
                return
            }
        }

        broadcast?.let {
            if (broadcast?.showId == liveStream?.broadcast?.showId) {
                var properties = properties(currentUserId(), null, broadcast)
                logEvent("stream_completed", properties)
            }
        }
    }

    /**
     * Records the start time, launches the matching polling loop, then always logs
     * "stream_started". If both arguments are null, only that event is logged.
     */
    fun onStreamStarted(episode: Episode?, broadcast: Broadcast?) {
        var properties = properties(currentUserId(), episode, broadcast)
        if (broadcast != null) {
            liveStream = StartLiveStreamData(broadcast, System.currentTimeMillis())
            coroutineScope.apply {
                trackingJob?.cancel()
                launch {
                    checkIfNeedToTrackLiveStreamQualityEvent()
                }
                trackingJob?.start()
            }
        }

        if (episode != null) {
            vodStream = StartVodStreamData(episode, System.currentTimeMillis())
            coroutineScope.apply {
                trackingJob?.cancel()
                launch {
                    checkIfNeedToTrackVodStreamQualityEvent()
                }
                trackingJob?.start()
            }
        }

        logEvent("stream_started", properties)
    }

    private fun CoroutineScope.checkIfNeedToTrackLiveStreamQualityEvent() {
        // Check each 1 second if we need to track quality_stream_started event
        // If the live stream is not waiting to be tracked any more, stop check
        // If we are watching live stream and not tracked it before when watch for more than 5 mins then track it
        trackingJob = CoroutineScope(coroutineContext).launch {
            // Runs while the live record is still waiting for its quality event, and clears the
            // VOD flag on each pass. Example: a stream started at 10,000 ms reaches a period of
            // 300 s at 310,000 ms, so the event fires and the flag clears. At 309,999 ms, integer
            // division gives 299, so it keeps waiting.
            while (true) {
                val live = liveStream
                if (live != null && live.trackedQualityStreamEvent) {
                    vodStream?.trackedQualityStreamEvent = false
                    liveStream?.let { live ->
                        val period = (System.currentTimeMillis() - live.startWatchTimestamp) / 1000
                        if (period >= 5 * 60) {
                            liveStream?.trackedQualityStreamEvent = false
                            logVodStreamStarted(broadcast = liveStream?.broadcast)
                        }
                    }
                } else {
                    break
                }

                delay(1000)
            }
        }
    }

    private fun CoroutineScope.checkIfNeedToTrackVodStreamQualityEvent() {
        // Check each 1 second if we need to track quality_stream_started event
        // If the vod stream is not waiting to be tracked any more, stop check
        // If we are watching vod stream and not tracked it before when watch for more than 5 mins then track it
        trackingJob = CoroutineScope(coroutineContext).launch {
            // Mirrors the live loop, but is timed from the episode's start. It clears the live
            // flag, so a VOD start halts a running live poll.
            while (true) {
                val vod = vodStream
                if (vod != null && vod.trackedQualityStreamEvent) {
                    liveStream?.trackedQualityStreamEvent = false
                    vodStream?.let { episode ->
                        val period = (System.currentTimeMillis() - episode.startVodStreamTimestamp) / 1000
                        if (period >= 5 * 60) {
                            vodStream?.trackedQualityStreamEvent = false
                            logVodStreamStarted(episode = vodStream?.episode)
                        }
                    }
                } else {
                    break
                }

                delay(1000)
            }
        }
    }
}
