/*
 * Converts backend belt content into the TV item models that belt rows display. toTiles is the
 * main path: each show, episode, channel or call-to-action entry becomes the matching Tv item,
 * tagged with the belt's row index, orientation and title, and sponsor ad tiles are then spliced
 * in. Every image goes through loadImages, which turns possibly null URLs into Coil requests sized
 * either for a tile or for a 1424 by 800 spotlight. showsToTiles builds landscape show tiles from
 * a plain show list, and toShowItems wraps shows that have ids as ShowItem belt entries.
 */
package tv.model

import coil.request.ImageRequest
import app.model2.toTvEpisode
import nz.co.valralor.vod.App
import nz.co.valralor.vod.compose.components.sizedImageUrl
import nz.co.minonia.common.model.BeltItem
import nz.co.minonia.common.model.CallToActionItem
import nz.co.minonia.common.model.ChannelItem
import nz.co.minonia.common.model.EpisodeItem
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.ShowItem
import nz.co.minonia.common.model.SponsorAdTile
import java.util.UUID

/**
 * A null list yields an empty result, and shows whose id is null are dropped, while the rest keep
 * their order.
 */
fun List<Show>?.toShowItems(): List<BeltItem> {
    var showItems: MutableList<BeltItem> = mutableListOf()
    this?.map { show ->
        if (show?.id != null) {
            // Each pass builds a new list with the item appended and reassigns it, rather than
            // adding in place.
            showItems = (showItems + ShowItem(show.id!!, show)) as MutableList<BeltItem>
        }
    }
    return showItems
}

/**
 * Returns one request per URL, in the same order. Width and height feed both the sized URL and the
 * decode size, and quality is only forwarded to sizedImageUrl. Requests use the application
 * context, so App.getInstance() must already return an instance.
 */
fun loadImages(width: Int, height: Int, quality: Int? = null, urls: List<String?>): ArrayList<ImageRequest> = arrayListOf<ImageRequest>().apply {
    urls.forEach { url ->
        val request = ImageRequest.Builder(App.getInstance().applicationContext)
            .data(sizedImageUrl(url, width, height, quality))
            .size(width, height)
            .crossfade(100)

        add(request.build())
    }
}

/**
 * Null shows are skipped but still use up their index, so [A with id "a", null, C with id null]
 * gives unique ids "0-a" and "2-null" and ids "a" and "2". These tiles carry no row position and
 * no spotlight.
 */
fun List<Show?>.showsToTiles(): ArrayList<TvItem> {
    val orientation = TileOrientation.LANDSCAPE
    return mapIndexedNotNullTo(ArrayList()) { index, show ->
        show?.let {
            TvShowItem(
                uniqueBeltId = "$index-${it.id}",
                id = it.id ?: index.toString(),
                sponsor = it.sponsor?.toSponsorInfo(),
                verticalPos = null,
                orientation = orientation,
                destination = TvItemDestination.SHOW,
                showName = it.name,
                tile = TvTile(
                    loadImages(366, 206, null, listOf(it.images?.landscapeTile))
                )
            )
        }
    }
}

/**
 * index is the belt's row position: it prefixes every uniqueBeltId and becomes verticalPos.
 * presentationStyle only sets isPromo on channel items, and inWatchlist is copied to every show
 * item.
 */
fun List<BeltItem>.toTiles(
    beltTitle: String? = null,
    index: Int = 0,
    orientation: TileOrientation,
    presentationStyle: BeltType,
    inWatchlist: Boolean = false,
    sponsorAdTile: SponsorAdTile? = null
): ArrayList<TvItem> {
    // Entry types other than the four handled below map to null and are dropped. The result is
    // copied into an ArrayList so that ad tiles can be inserted afterwards.
    var tileItems = mapNotNull {
        // Tiles are decoded at the orientation's size, while every spotlight here is requested at
        // 1424 by 800.
        val width = orientation.width
        val height = orientation.height
        // Episode spotlights request two images, the spotlight and then the show spotlight.
        // Episode tiles request the video tile and then the landscape tile. The episode name
        // becomes the subtitle only when it differs from the show title, so an episode named like
        // its show shows just the heading.
        return@mapNotNull when (it) {
            is ShowItem -> TvShowItem(
                uniqueBeltId = "$index-${it.id}",
                id = it.id,
                sponsor = it.sponsor?.toSponsorInfo(),
                verticalPos = index,
                orientation = orientation,
                beltName = beltTitle,
                destination = TvItemDestination.SHOW,
                spotlight = TvSpotlight(
                    images = loadImages(1424, 800, urls = listOf(it.show.images?.spotlight)),
                    heading = it.show.name,
                    tag = it.show.easyWatch?.fullClassification,
                    subtitle = it.show.showMessage,
                    description = it.show.spotlightSynopsis ?: it.show.synopsis
                ),
                tile = TvTile(
                    loadImages(
                        width, height,
                        urls = listOf(
                            when (orientation) {
                                // Only portrait belts use portrait artwork; every other
                                // orientation, such as square, takes the landscape tile.
                                TileOrientation.PORTRAIT -> it.show.images?.portraitTile
                                else -> it.show.images?.landscapeTile
                            }
                        )
                    )
                ),
                showName = it.show.name,
                easyWatch = it.show.easyWatch,
                isInWatchlist = inWatchlist
            )
            is EpisodeItem -> TvEpisodeItem(
                uniqueBeltId = "$index-${it.id}",
                id = it.id,
                episode = it.episode.toTvEpisode(),
                sponsor = it.sponsor?.toSponsorInfo(),
                verticalPos = index,
                orientation = orientation,
                beltName = beltTitle,
                spotlight = TvSpotlight(
                    images = loadImages(
                        1424, 800, urls = listOf(
                            it.episode.images?.spotlight,
                            it.episode.images?.showSpotlight
                        )
                    ),
                    heading = it.episode.showTitle,
                    tag = it.episode.fullClassification,
                    subtitle = if (it.episode.name == it.episode.showTitle) null else it.episode.name,
                    description = it.episode.synopsis
                ),
                tile = TvTile(
                    loadImages(
                        width, height,
                        urls = listOf(
                            it.episode.images?.videoTile,
                            it.episode.images?.landscapeTile
                        )
                    ),
                    title = it.episode.showTitle,
                    subtitle = if (it.episode.name == it.episode.showTitle) null else it.episode.name
                ),
                currentPos = it.currentPos,
                progress = it.progress,
                durationRemaining = it.durationRemaining
            )
            is ChannelItem -> {
                // The live or nearest upcoming program supplies the item's start and end dates,
                // and both stay null when none is found.
                val nowGo = it.liveTv.findLiveOrNearestFutureProgram()
                TvChannelItem(
                    uniqueBeltId = "$index-${it.id}",
                    id = it.id,
                    verticalPos = index,
                    orientation = orientation,
                    beltName = beltTitle,
                    liveTv = TvLive(
                        channelId = it.liveTv.channelId,
                        displayName = it.liveTv.displayName,
                        logo = it.liveTv.logo,
                        promoBeltImage = it.liveTv.promoBeltImage,
                        spotlight = it.liveTv.spotlight,
                        tile = it.liveTv.tile,
                        videoRendition = it.liveTv.videoRendition.let {
                            // In these nested lambdas it is rebound: here it is the video
                            // rendition, then its lsai block, then each broadcast. The lsai
                            // wrapper is null when the rendition has none.
                            TvVideoRenditions(
                                it.brightcoveId, it.hlsUrl,
                                it.lsai?.let {
                                    TvLsai(it.csab, it.ssab)
                                }
                            )
                        },
                        broadcasts = it.liveTv.broadcasts?.map {
                            // Broadcasts are copied field by field in their existing order, and a
                            // null broadcast list stays null rather than becoming empty.
                            TvBroadcast(
                                title = it.title,
                                showId = it.showId,
                                episodeId = it.episodeId,
                                episodeName = it.episodeName,
                                genre = it.genre,
                                subgenre = it.subgenre,
                                seriesImage = it.seriesImage,
                                episodeImage = it.episodeImage,
                                showSynopsis = it.showSynopsis,
                                episodeSynopsis = it.episodeSynopsis,
                                classification = it.classification,
                                contentCharCode = it.contentCharCode,
                                episodeNumber = it.episodeNumber,
                                seriesNumber = it.seriesNumber,
                                duration = it.duration,
                                startDate = it.startDate,
                                endDate = it.endDate,
                                watchFromStart = it.watchFromStart,
                                displayName = it.displayName,
                                spotlightImage = it.spotlightImage
                            )
                        },
                        sponsor = it.liveTv.sponsor?.toSponsorInfo()
                    ),
                    startDate = nowGo?.startDate,
                    endDate = nowGo?.endDate,
                    sponsor = it.sponsor?.toSponsorInfo(),
                    isPromo = (presentationStyle == BeltType.PROMO)
                )
            }
            is CallToActionItem -> TvCallToActionItem(
                uniqueBeltId = "$index-${it.id}",
                id = it.id,
                sponsor = it.sponsor?.toSponsorInfo(),
                verticalPos = index,
                orientation = orientation,
                beltName = beltTitle,
                tile = TvTile(title = it.callToAction.title),
                callToAction = TvCallToAction(
                    title = it.callToAction.title,
                    action = it.callToAction.action,
                    genreSlug = it.callToAction.parameters.genreSlug
                ),
                isPromo = it.isPromo
            )
            else -> null
        }
    }.toCollection(ArrayList())

    // Sponsor ad tiles go in at their 1-based positions, clamped to the list bounds
    sponsorAdTile?.run {
        // A null positions list adds no ads. Ads are inserted in list order into the growing list,
        // so earlier ads shift later ones. With three tiles and positions [1, 10], the first ad
        // goes to index 0, and the second, clamped from 9 to the new size of 4, is appended last.
        positions?.forEach { position ->
            val adId = UUID.randomUUID().toString()
            // A fresh random UUID gives each ad its own id and uniqueBeltId, even when two ads
            // share a position. The spotlight request passes quality 105, and the tile uses the
            // landscape image in every orientation.
            tileItems.add(
                (position - 1).coerceIn(0, tileItems.size),
                TvAdItem(
                    uniqueBeltId = "$index-$adId",
                    id = adId,
                    verticalPos = index,
                    orientation = orientation,
                    beltName = beltTitle,
                    spotlight = TvSpotlight(
                        images = loadImages(
                            1424,
                            800,
                            quality = 105,
                            urls = listOf(spotlight)
                        )
                    ),
                    tile = TvTile(
                        loadImages(
                            orientation.width,
                            orientation.height,
                            urls = listOf(landscapeTile)
                        )
                    )
                )
            )
        }
    }
    return tileItems
}
