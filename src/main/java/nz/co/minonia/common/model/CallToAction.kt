package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

/**
 * A belt's button that leads elsewhere, such as to the shows of a genre.
 */
data class CallToAction(
    @SerializedName("title") val title: String,
    @SerializedName("action") val action: String,
    @SerializedName("parameters") val parameters: Parameters,
) {
    data class Parameters(@SerializedName("genreSlug") val genreSlug: List<String>)
}
