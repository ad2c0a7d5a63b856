/*
 * Groups the two optional strings held in TvVideoRenditions.lsai.
 */
package tv.model

data class TvLsai (
    val csab: String?,
    val ssab: String?
)
