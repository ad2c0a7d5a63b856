package app.live.coroutines

import app.navigation.NavigateTo
import app.screens.ShowScreen
import nz.co.valralor.vod.ui.live.LiveViewModel

/**
 * Callback implementation: Navigates to the route built from the channel id, if any.
 */
internal class ChannelLoadAction(
    private val channelId: String?,
    private val viewModel: LiveViewModel,
) : () -> Unit {
    override fun invoke() {
        // A null channelId launches no navigation.
        channelId?.let {
            viewModel.launchAction(NavigateTo(ShowScreen.createRoute(it)))
        }
    }
}
