package app.ads

/**
 * Interface for a clock.
 */
interface Clock {
    /**
     * Returns a tick count whose unit and origin depend on the implementation.
     */
    fun elapsedTime(): Long
}
