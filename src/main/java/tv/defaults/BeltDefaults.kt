package tv.defaults

/**
 * The belts' defaults.
 */
object BeltDefaults {
    val DEFAULT_VALUE = 0
}
