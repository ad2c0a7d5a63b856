package app.ads

/**
 * Uses [android.os.SystemClock.elapsedRealtime] to provide uptime ticks.
 *
 * Uptime clock is restarted upon every reboot, however it's immune to any external time adjustments.
 */
object UptimeClock : Clock {
    /**
     * Milliseconds since boot, including deep sleep; restarts from zero after a reboot.
     */
    override fun elapsedTime(): Long = android.os.SystemClock.elapsedRealtime()
    override fun toString(): String {
        return "Uptime"
    }
}
