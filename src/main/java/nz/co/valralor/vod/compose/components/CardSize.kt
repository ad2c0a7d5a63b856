/*
 * Names the two card sizes, small and large.
 */
package nz.co.valralor.vod.compose.components

enum class CardSize {
    SMALL,
    LARGE
}
