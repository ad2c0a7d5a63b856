/*
 * Wraps a live channel as a TvItem whose current broadcast and spotlight change over time.
 * `currentBroadcast` and the private `spotlightFlow` hold that state, and `tile` is recomputed
 * from `currentBroadcast` on every read. A loop started in `init` on a new MainScope checks every
 * second whether the held broadcast is still live. When it is not, the loop asks `liveTv` again
 * and writes both flows from that single answer. `currentBroadcast` must be declared before
 * `spotlightFlow`, because `spotlightFlow`'s initializer reads it.
 */
package tv.model

import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Represents an item that contains a live tv.
 * @property uniqueBeltId The unique belt id this item is associated to
 * @property id The item id
 * @property sponsor The item sponsor, if any
 * @property verticalPos The item vertical position
 * @property orientation The item tile orientation
 * @property beltName The item belt name
 * @property liveTv The item live tv info
 * @property startDate The item start date
 * @property endDate The item end date
 * @property isPromo If true, the item is promotional
 */
class TvChannelItem(
    override val uniqueBeltId: String,
    override val id: String,
    val sponsor: TvSponsor?,
    override val verticalPos: Int?,
    override val orientation: TileOrientation,
    override val beltName: String?,
    val liveTv: TvLive,
    val startDate: Date?,
    val endDate: Date?,
    val isPromo: Boolean?
) : TvItem() {
    override val itemId = id
    override val destination = TvItemDestination.LIVE

    /**
     * Has no backing field: each read builds a new TvTile from the broadcast held at that moment.
     * Promo items put `liveTv.promoBeltImage` first instead of the episode image, and
     * `liveTv.tile` always comes second in the URL list.
     */
    override val tile: TvTile
        get() {
            val images = listOf(
                if (isPromo == true) liveTv.promoBeltImage else currentBroadcast.value?.episodeImage,
                liveTv.tile
            )

            return TvTile(
                images = loadImages(
                    width = orientation.width,
                    height = orientation.height,
                    null,
                    urls = images
                ),
                title = currentBroadcast.value?.title
            )
        }

    /**
     * Must stay declared before spotlightFlow, whose initializer reads currentBroadcast.value. If it
     * is moved below, that read happens before this field is set.
     */
    val currentBroadcast = MutableStateFlow(liveTv.getCurrentBroadcast())

    /**
     * Starts from the broadcast captured at construction and is replaced only by the `init` loop.
     * It uses a fixed 1424 by 800 size and the URL order series image, spotlight image, then the
     * channel's own spotlight.
     */
    private val spotlightFlow = MutableStateFlow(
        TvSpotlight(
            images = loadImages(
                width = 1424,
                height = 800,
                null,
                urls = listOf(
                    currentBroadcast.value?.seriesImage,
                    currentBroadcast.value?.spotlightImage,
                    liveTv.spotlight
                )
            ),
            heading = currentBroadcast.value?.title,
            genres = null,
            tag = currentBroadcast.value?.classification,
            subtitle = null,
            description = currentBroadcast.value?.episodeSynopsis
        )
    )

    override val spotlight: TvSpotlight?
        get() = spotlightFlow.value

    init {
        // Every second, reloads the broadcast and spotlight once the current broadcast is no longer live
        MainScope().launch {
            while (true) {
                // A null broadcast, or one missing either date, counts as not live and so triggers
                // a refresh. The range is inclusive: with start 20:00 and end 21:00, now at
                // exactly 21:00 is still live, while 21:00 plus one millisecond is not.
                val isBroadcastLive = currentBroadcast.value?.let { broadcast ->
                    val now = Date()
                    val broadcastStartDate = broadcast.startDate
                    val broadcastEndDate = broadcast.endDate

                    if (broadcastStartDate != null && broadcastEndDate != null) {
                        now in broadcastStartDate..broadcastEndDate
                    } else {
                        false
                    }
                } ?: false

                val shouldUpdate = !isBroadcastLive || currentBroadcast.value == null

                if (shouldUpdate) {
                    currentBroadcast.apply {
                        // Fetched once and used for both flows, so the tile title and the
                        // spotlight describe the same broadcast. If this is null, the spotlight
                        // keeps only `liveTv.spotlight` as a URL with a null heading, and the next
                        // tick asks again, because null counts as not live.
                        val newInfo = liveTv.getCurrentBroadcast()

                        update { newInfo }
                        spotlightFlow.update {
                            TvSpotlight(
                                images = loadImages(
                                    width = 1424,
                                    height = 800,
                                    null,
                                    urls = listOf(
                                        newInfo?.seriesImage,
                                        newInfo?.spotlightImage,
                                        liveTv.spotlight
                                    )
                                ),
                                heading = newInfo?.title,
                                genres = null,
                                tag = newInfo?.classification,
                                subtitle = null,
                                description = newInfo?.episodeSynopsis
                            )
                        }
                    }
                }

                // Checks run one second apart, so a switch to the next broadcast shows up within
                // about a second after `endDate` passes.
                delay(1000L)
            }
        }
    }

    /**
     * Compares only constructor fields plus `destination`. `currentBroadcast`, `spotlight` and
     * `tile` are left out, so two items for the same channel stay equal while their broadcasts
     * change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvChannelItem) return false

        if (uniqueBeltId != other.uniqueBeltId) return false
        if (id != other.id) return false
        if (sponsor != other.sponsor) return false
        if (verticalPos != other.verticalPos) return false
        if (orientation != other.orientation) return false
        if (beltName != other.beltName) return false
        if (destination != other.destination) return false
        if (liveTv != other.liveTv) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (isPromo != other.isPromo) return false

        return true
    }

    /**
     * Combines the same fields as `equals`, with null as 0 and a multiplier of 31, so equal items
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = uniqueBeltId.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (sponsor?.hashCode() ?: 0)
        result = 31 * result + (verticalPos?.hashCode() ?: 0)
        result = 31 * result + orientation.hashCode()
        result = 31 * result + (beltName?.hashCode() ?: 0)
        result = 31 * result + destination.hashCode()
        result = 31 * result + liveTv.hashCode()
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (isPromo?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "TvChannelItem(uniqueBeltId=$uniqueBeltId, id=$id, sponsor=$sponsor, verticalPos=$verticalPos, orientation=$orientation, beltName=$beltName, destination=$destination, liveTv=$liveTv, startDate=$startDate, endDate=$endDate, isPromo=$isPromo)"
    }
}
