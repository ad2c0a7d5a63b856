package nz.co.valralor.vod.analytic

/**
 * Holds the user's Krux audience segments that the ad requests carry (`ksg`). Krux's SDK, which
 * would report them, is not in this version, so there are none.
 */
class KruxManager {
    var kruxSegments: String? = null
}
