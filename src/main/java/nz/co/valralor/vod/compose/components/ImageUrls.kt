package nz.co.valralor.vod.compose.components

/**
 * Fills the [width] and [height] placeholders of an image URL, and the crop when [cropYUnits] is
 * given.
 */
fun sizedImageUrl(url: String?, width: Int? = null, height: Int? = null, cropYUnits: Int? = null): String? {
    var result = url
    if (width != null) {
        // Placeholders match case-insensitively, while the crop text below must match
        // exactly. A null url stays null.
        result = result?.replace("[width]", width.toString(), true)
    }
    if (height != null) {
        result = result?.replace("[height]", height.toString(), true)
    }
    if (cropYUnits != null) {
        result = result?.replace(
            "crop=auto",
            "crop=(0,0,100,100)&cropxunits=100&cropyunits=$cropYUnits",
            false
        )
    }
    return result
}
