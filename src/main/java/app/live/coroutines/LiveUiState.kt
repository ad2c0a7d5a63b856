package app.live.coroutines

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import app.live.items.LiveBroadcastItem
import app.live.items.LiveChannelItem
import app.playback2.PlayerController
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import nz.co.minonia.common.model.AdParams

/**
 * Immutable UI state of the live screen.
 *
 * @property player The current player instance, if any.
 * @property isEpgVisible Whether the EPG grid overlay is visible.
 * @property isToastVisible Whether the toast is displayed.
 * @property currentChannelId ID of the currently selected channel.
 * @property channels List of available channels.
 * @property currentBtnFocusId ID of the focused button.
 * @property adParams Ad parameters for the current channel.
 * @property rowState Scroll state of the channel row.
 * @property contentFocusRequester Focus requester for the content panel.
 * @property adInfo Google advertising ID info.
 */
data class LiveUiState(
  val player: PlayerController?,
  val isEpgVisible: Boolean,
  val isToastVisible: Boolean,
  val currentChannelId: String?,
  val channels: List<LiveChannelItem>?,
  val currentBtnFocusId: String?,
  val adParams: AdParams?,
  val rowState: LazyListState,
  val contentFocusRequester: FocusRequester,
  val adInfo: AdvertisingIdClient.Info?,
) {
  /**
   * The [LiveChannelItem] for the currently selected channel, or the first
   * item if none matches.
   */
  val currentChannel: LiveChannelItem? get() =
    channels?.firstOrNull { it.channelId == currentChannelId } ?: channels?.firstOrNull()

  /**
   * The first [LiveBroadcastItem] of the active channel,
   * or `null` if the channel has no broadcast items loaded.
   */
  val currentProgram: LiveBroadcastItem? get() = currentChannel?.broadcastItemsState?.value?.firstOrNull()
}
