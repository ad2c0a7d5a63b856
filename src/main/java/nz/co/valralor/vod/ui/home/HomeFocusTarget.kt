package nz.co.valralor.vod.ui.home

/**
 * Possible targets for when focus changes.
 */
enum class HomeFocusTarget {
    /** Focus should go in main content area. */
    ContentFocus,

    /** Focus should go in navigation area. */
    NavFocus,

    /** Focus should go into spotlight section area. */
    SpotlightFocus,

    /** Focus at the default tile. */
    DefaultTile,

    /** Focus should go down. */
    DownTile

}
