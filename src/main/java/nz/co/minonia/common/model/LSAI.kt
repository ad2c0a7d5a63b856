/*
 * Carries two nullable stream urls for parcelling; csab is read from the JSON key scab.
 */
package nz.co.minonia.common.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class LSAI (
    @SerializedName("scab") val csab: String?,
    @SerializedName("ssab") val ssab: String?
) : Parcelable
