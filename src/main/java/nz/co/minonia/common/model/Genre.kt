/*
 * Gson-mapped genre; all fields are nullable, so an absent JSON key gives null.
 */
package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

data class Genre(
    @SerializedName("slug")
    val slug : String?,
    @SerializedName("displayName")
    val displayName : String?,
    @SerializedName("tile")
    val tile : String?)
