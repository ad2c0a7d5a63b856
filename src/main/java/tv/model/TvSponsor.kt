/*
 * Holds an item's optional sponsor message, logo and spotlight overlay text.
 */
package tv.model

data class TvSponsor (
    val message: String?,
    val logo: String?,
    val spotlightOverlayCTA: String?
)
