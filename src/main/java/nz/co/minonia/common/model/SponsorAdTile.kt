/*
 * Gson-mapped sponsor ad tile: the integer positions it occupies, plus optional landscape tile and
 * spotlight strings.
 */
package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

data class SponsorAdTile (
        @SerializedName(value = "positions") val positions: MutableList<Int>? = null,
        @SerializedName(value = "landscapeTile") val landscapeTile: String? = null,
        @SerializedName(value = "spotlight") val spotlight: String? = null
)
