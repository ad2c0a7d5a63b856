package nz.co.valralor.vod.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts the scroll-to-top and login-state observers every time it is invoked.
 */
class OnResumeAction(
    private val viewModel: TvHomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.launchJob { viewModel.observeScrollToTop() }
        viewModel.launchJob { viewModel.observeLoginState() }
        // Runs while the page is resumed, so the live belt is reloaded when a channel runs out of
        // programmes.
        scope.launch(block = LiveChannelUpdateLoop(viewModel))
    }
}
