package storage

import android.content.SharedPreferences

/**
 * The user's own settings, such as the push notification choices; logging out clears them.
 */
class PreferenceStore(@JvmField val prefs: SharedPreferences) {

    /** The audience segments the user is subscribed to. */
    val storedSegments: Set<String> get() = prefs.getStringSet(KEY_SEGMENTS, null) ?: emptySet()

    fun setCommonSegments(segments: Set<String>) = prefs.edit().putStringSet(KEY_SEGMENTS, segments).apply()

    /** Segments still to be unsubscribed from. */
    val segmentsToBeUnsubscribed: Set<String> get() = prefs.getStringSet(KEY_UNSUBSCRIBE, null) ?: emptySet()

    fun setSegmentsToBeUnsubscribed(segments: Set<String>) = prefs.edit().putStringSet(KEY_UNSUBSCRIBE, segments).apply()

    fun hasPendingUnsubscriptions(): Boolean = segmentsToBeUnsubscribed.isNotEmpty()

    fun isSegmentSyncEnabled(): Boolean = prefs.getBoolean(KEY_SEGMENT_SYNC, true)

    private companion object {
        const val KEY_SEGMENTS = "key_stored_segments"
        const val KEY_UNSUBSCRIBE = "key_segments_to_unsubscribe"
        const val KEY_SEGMENT_SYNC = "key_segment_sync_enabled"
    }
}
