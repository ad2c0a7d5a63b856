/*
 * Groups the genre, show and channel lists of one response, each possibly null.
 */
package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

data class AllShows(@SerializedName("genres") val genres: List<Genre>?,
                    @SerializedName("shows") val shows: List<Show>?,
                    @SerializedName("channels") val channels: List<ShowChannel>?)
