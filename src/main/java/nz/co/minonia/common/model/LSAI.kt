package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

/**
 * Property csab is filled from the JSON key "scab", not "csab".
 */
data class LSAI (
    @SerializedName("scab") val csab: String?,
    @SerializedName("ssab") val ssab: String?
)
