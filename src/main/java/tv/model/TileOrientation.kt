/*
 * Gives each tile shape a fixed width, height, aspect ratio and vertical offset.
 */
package tv.model

enum class TileOrientation(val width: Int, val height: Int, val aspectRatio: Float, val verticalOffset: Float) {
    PROMO_LANDSCAPE(604, 340, 16f/9f, 0.07f),
    LANDSCAPE(366, 206, 16f/9f, -0.27f),
    PORTRAIT(366, 650, 9f/16f, 0.26f),
    SQUARE(340, 340, 1f, 0.07f)
}
