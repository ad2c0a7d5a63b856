package nz.co.minonia.common.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A parcelable show id so that watchlist entries can be passed between Android components.
 */
@Parcelize
class ShowInWatchlist(
        @SerializedName("showId") val showId: String
) : Parcelable
