/*
 * Maps backend belts to TvBelt rows and adjusts watchlist flags on an already built list.
 * toBeltModel drives the conversion: it appends the belt's call to action as an entry if absent,
 * then hands all entries to toTiles with the orientation and presentation style derived by the
 * helpers here.
 */
package tv.model

import nz.co.minonia.common.model.Belt
import nz.co.minonia.common.model.CallToActionItem
import nz.co.minonia.common.model.DataSource
import nz.co.minonia.common.model.Orientation
import nz.co.minonia.common.model.PresentationStyle
import nz.co.minonia.common.model.Sponsor
import util.replaceAt

// Marks the shows of the first belt that appear in the selection
fun List<TvBelt>?.mergeSelection(
    selectedShows: List<TvItem>?
): List<TvBelt>? =
    this?.let { belts ->
        val watchlist = belts[0]
        // A null list returns null, and a non-null list must hold at least one belt, because
        // belts[0] is read without a check. Each show item's flag is recomputed by matching ids
        // against the selection, and a null selection clears them all. Its easyWatch is dropped,
        // and other item types pass through unchanged.
        replaceAt(
            0,
            TvBelt.withItems(
                watchlist,
                items = watchlist.items.map {
                    when (it) {
                        is TvShowItem -> it.copy(
                            isInWatchlist = selectedShows?.find { item -> item.id == it.id } != null,
                            easyWatch = null
                        )
                        else -> it
                    }
                }.toCollection(ArrayList())
            ),
            belts
        )
    }

/**
 * The when has no else branch, so adding a PresentationStyle value stops compilation until it is
 * mapped here.
 */
fun Belt.toPresentationStyle(): BeltType = when (presentationStyle) {
    PresentationStyle.TILE_HORIZONTAL -> BeltType.TILE_HORIZONTAL
    PresentationStyle.TILE_GRID -> BeltType.TILE_GRID
    PresentationStyle.WATCHLIST -> BeltType.WATCHLIST
    PresentationStyle.CONTINUE_WATCHING -> BeltType.CONTINUE_WATCHING
    PresentationStyle.WATCH_LIVE -> BeltType.WATCH_LIVE
    PresentationStyle.PROMO -> BeltType.PROMO
}

fun Belt.toOrientation(): TileOrientation = when (orientation) {
    Orientation.PORTRAIT -> TileOrientation.PORTRAIT
    Orientation.LANDSCAPE -> if (presentationStyle == PresentationStyle.PROMO) TileOrientation.PROMO_LANDSCAPE
    else TileOrientation.LANDSCAPE
    Orientation.SQUARE -> TileOrientation.SQUARE
}

fun Sponsor.toSponsorInfo() = TvSponsor(
    message = message,
    logo = logo,
    spotlightOverlayCTA = spotlightOverlayCTA
)

fun Belt.toBeltModel(
    position: Int,
    prevBeltOrientation: TileOrientation?
): TvBelt {
    callToAction?.run {
        // Inside run, title resolves to the call to action's own title, which therefore becomes
        // the entry id. The contains check keeps an equal entry from being appended twice, and the
        // assignment changes this Belt's own items.
        if (!items.contains(CallToActionItem(id = title, callToAction = this))) {
            items = items + CallToActionItem(id = title, callToAction = this)
        }
    }
    return TvBelt(
        id = "$position-$title",
        dataSource = when (dataSource) {
            DataSource.SHOWS -> 1
            DataSource.CHANNELS -> 2
            DataSource.PLACEHOLDER -> 3
        },
        items = items.toTiles(
            beltTitle = title,
            index = position,
            orientation = toOrientation(),
            presentationStyle = toPresentationStyle(),
            sponsorAdTile = sponsorAdTile
        ),
        orientation = toOrientation(),
        placeholderType = placeholderType,
        positionOfAds = positionOfAds,
        presentationStyle = toPresentationStyle(),
        sponsor = sponsor?.toSponsorInfo(),
        title = title,
        caption = caption,
        callToAction = callToAction?.run {
            TvCallToAction(
                title = title,
                action = action,
                genreSlug = parameters.genreSlug
            )
        },
        verticalPos = position,
        isFirstBelt = position == 0,
        prevBeltOrientation = prevBeltOrientation,
        belt = this
    )
}
