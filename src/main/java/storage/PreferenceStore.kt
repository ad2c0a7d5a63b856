package storage

import android.content.SharedPreferences

/**
 * The user's own settings, such as the push notification choices; logging out clears them.
 */
class PreferenceStore(@JvmField val prefs: SharedPreferences)
