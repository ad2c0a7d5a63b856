/*
 * Handles a channel pick by navigating to playback of that channel's broadcast; the second
 * argument is ignored.
 */
package app.live.coroutines

import navigation.NavigationEvent

internal class ChannelSelectionHandler(
    private val viewModel: LiveChannelsViewModel
) : Function2<LiveChannel, Any?, Unit> {

    override fun invoke(item: LiveChannel, t: Any?) {
        viewModel.navigation.navigate(NavigationEvent.PlayBroadcast(item.broadcast))
    }
}
