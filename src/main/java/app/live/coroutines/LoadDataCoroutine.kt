/*
 * Loads live channels, all shows and ad parameters into three state flows, then merges them into
 * the live screen's ui state. Channel and show results are combined into channel items whose
 * upcoming broadcasts are filtered, ordered, labelled and enriched with channel details. That list
 * is then combined with the ad parameters to pick a selected channel and build a LiveUiState. Each
 * resulting state is merged into viewModel.uiModel, keeping the current selection when it is still
 * listed. Every flow starts at null, so combine can emit before any fetch delivers, first yielding
 * an empty channel list.
 */
package app.live.coroutines

import app.live.items.BroadcastEndDateComparator
import app.live.items.BroadcastRangeProvider
import app.live.items.BroadcastTimesLabel
import app.live.items.LiveBroadcastItem
import app.live.items.LiveChannelItem
import app.live.items.TimeRemainingLabel
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.live.LiveViewModel
import nz.co.minonia.common.model.AdParams
import nz.co.minonia.common.model.AllShows
import nz.co.minonia.common.model.Channels
import nz.co.minonia.common.model.Show

class LoadDataCoroutine(
    private val viewModel: LiveViewModel
) {
    suspend fun loadData(coroutineScope: CoroutineScope?) {
        val allChannelsStateFlow: MutableStateFlow<Channels?> = MutableStateFlow(null)
        val allShowsStateFlow: MutableStateFlow<List<Show>?> = MutableStateFlow(null)
        val adParamsCacheHolder: MutableStateFlow<AdParams?> = MutableStateFlow(null)

        // The advertising id info is fetched once per call, and the same value goes into every
        // channel item and every ui state built below.
        val adInfo: AdvertisingIdClient.Info =
            AdvertisingIdClient.getAdvertisingIdInfo(App.getInstance())

        viewModel.collectSafely(viewModel.showApiRepository.getLiveTv()) {
            allChannelsStateFlow.value = it
        }

        viewModel.collectSafely(viewModel.showApiRepository.getAllShows()) { allShows: AllShows? ->
            allShowsStateFlow.value = allShows?.shows
        }

        // A cached value is used as is and no ad params request is made. Otherwise each non-null
        // result is saved to the cache before being published, while a null result is published
        // without being saved.
        if (viewModel.cachedAdParams.store.get() != null) {
            adParamsCacheHolder.value = viewModel.cachedAdParams.store.get()
        } else {
            viewModel.collectSafely(viewModel.configApiRepository.getAdParams()) {
                // store the latest params in the cache
                it?.let { params -> viewModel.cachedAdParams.store.save(params) }
                adParamsCacheHolder.value = it
            }
        }

        allChannelsStateFlow
            .combine(allShowsStateFlow) { channels: Channels?, shows: List<Show>? ->
                // map channels -> broadcast -> broadcast label
                val contextProvider = viewModel.contextProvider
                val channelItems = mutableListOf<LiveChannelItem>()
                // With null channels this loop does nothing and the combine yields an empty list.
                channels?.channels?.forEach { channel ->
                    val enrichedBroadcastList = mutableListOf<LiveBroadcastItem>()
                    // Only broadcasts whose end date is after the current time are kept, so each
                    // must have a non-null end date. The survivors are ordered by
                    // BroadcastEndDateComparator, and the position after sorting decides the type
                    // below.
                    channel.broadcasts
                        ?.filter { it.endDate!!.after(Date(System.currentTimeMillis())) }
                        ?.sortedWith(BroadcastEndDateComparator())
                        ?.forEachIndexed { index, broadcast ->
                            // Determine if we have show details available
                            val showData =
                                shows?.firstOrNull { it.extId == broadcast.showId }?.id
                            // Augment broadcast with channel details
                            broadcast.apply {
                                // These assignments change the broadcast object itself, so the
                                // item and the labels built from it below see the channel's
                                // details.
                                videoRenditions = channel.videoRendition
                                displayName = channel.displayName
                                spotlightImage = channel.spotlight
                                channelTitle = channel.channelId
                                channelId = channel.channelId
                            }
                            // The id falls back to display name and position: a channel named One
                            // with no episode id at index 2 gives One-2. showId is the id of the
                            // first show whose extId equals the broadcast's showId, and
                            // hasMoreEpisodes is true exactly when such a show exists.
                            enrichedBroadcastList.add(
                                LiveBroadcastItem(
                                    itemId = broadcast.episodeId
                                        ?: (channel.displayName + "-" + index),
                                    broadcast = broadcast,
                                    epgType = when (index) {
                                        // Index 0 after sorting is treated as live, 1 as next, 2
                                        // as later, and every further position as other.
                                        0 -> BroadcastType.LIVE_BROADCAST
                                        1 -> BroadcastType.NEXT_BROADCAST
                                        2 -> BroadcastType.LATER_BROADCAST
                                        else -> BroadcastType.OTHER_BROADCAST
                                    },
                                    schedule = BroadcastTimesLabel(contextProvider, broadcast),
                                    showId = showData,
                                    hasMoreEpisodes = showData != null,
                                    updateRemainingTime = TimeRemainingLabel(contextProvider, broadcast),
                                    updateProgress = BroadcastRangeProvider(broadcast)
                                )
                            )
                        }
                    channelItems.add(
                        LiveChannelItem(
                            channelId = channel.channelId,
                            logo = channel.logo, displayName = channel.displayName,
                            sponsor = channel.sponsor,
                            broadcastItems = enrichedBroadcastList, liveTv = channel,
                            adInfo = adInfo
                        )
                    )
                }
                // Each new value of either the channel list or the ad params rebuilds the state.
                // The ad params are written onto the same item objects before the state is built.
                channelItems
            }.combine(adParamsCacheHolder) { query: List<LiveChannelItem>, adParams: AdParams? ->
                // build the ui state from the channel items and ad params
                query.forEach { channel ->
                    channel.adParams = adParams
                }
                // The selected channel comes first from the launch params, then the one last chosen,
                // then the first channel. It is null when nothing is listed.
                val pk = viewModel.let {
                    // For example, with no launch channel and a last-chosen channel b, pk is b. If
                    // b is not in query, channel is null and no focus id is set, but pk stays b.
                    it.initialParams.channelId
                        ?: it.mainViewModel.currentChannel.value?.channelId
                        ?: query.firstOrNull()?.channelId
                }
                val channel = query.firstOrNull { channel -> channel.channelId == pk }

                // This runs on every emission, including when channel is null.
                viewModel.updateUiState(channel)
                // The list starts scrolled to the top, and a new FocusRequester is made for each
                // emission.
                LiveUiState(
                    null,
                    isEpgVisible = viewModel.initialParams.isEpgVisible,
                    false,
                    currentChannelId = pk,
                    channels = query,
                    currentBtnFocusId = channel?.broadcastItems?.firstOrNull()?.itemId,
                    adParams = adParams,
                    rowState = LazyListState(0, 0),
                    contentFocusRequester = FocusRequester(),
                    adInfo = adInfo
                )
            }
            .collect { value: LiveUiState ->
                val uiModel = viewModel.uiModel
                // An existing state is merged into rather than replaced, so only the fields copied
                // below change.
                uiModel.value?.let { currentState ->
                    if (currentState.isEpgVisible) {
                        // The activity timer is started on each emission while the EPG is shown.
                        viewModel.startUserActivityTimer()
                    }
                    // current channel is still listed: refresh channels and ad params only
                    if (value.channels?.map { item ->
                            item.channelId
                        }?.contains(currentState.currentChannelId) == true) {
                        // The user's selection and focus are kept, and the newly picked pk and
                        // focus id are ignored.
                        uiModel.update {
                            currentState.copy(
                                channels = value.channels,
                                adParams = value.adParams
                            )
                        }
                    } else {
                        // re-init complete data
                        uiModel.update {
                            // The selection and focus move to the channel picked above, since the
                            // old one is no longer listed.
                            currentState.copy(
                                currentChannelId = value.currentChannelId,
                                channels = value.channels,
                                currentBtnFocusId = value.currentBtnFocusId,
                                adParams = value.adParams
                            )
                        }
                    }
                } ?: run {
                    // With no state yet, the built state is taken whole and the activity timer is
                    // started regardless of EPG visibility.
                    uiModel.update { value }
                    viewModel.startUserActivityTimer()
                }
            }
    }
}
