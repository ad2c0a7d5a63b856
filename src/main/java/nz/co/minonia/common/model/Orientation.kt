package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

/**
 * The shape of a belt's tiles.
 */
enum class Orientation {
    @SerializedName("landscape") LANDSCAPE,
    @SerializedName("portrait") PORTRAIT,
    @SerializedName("square") SQUARE
}
