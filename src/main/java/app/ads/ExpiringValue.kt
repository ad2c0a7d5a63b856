package app.ads

import android.os.SystemClock

/**
 * Exactly what you think it is. Whenever time passed expiresIn from createdAt it's supposed to be
 * considered expired. It's up to the you to make sure this actually happens.
 */
data class ExpiringValue<out T>(
    val value: T? = null,
    val expiresIn: Long? = null,
    val createdAt: Long = SystemClock.elapsedRealtime()
)
