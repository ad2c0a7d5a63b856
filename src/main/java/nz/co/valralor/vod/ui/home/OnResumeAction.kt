package nz.co.valralor.vod.ui.home

import kotlinx.coroutines.CoroutineScope

/**
 * Starts the scroll-to-top and login-state observers every time it is invoked.
 */
class OnResumeAction(
    private val viewModel: TvHomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.launchCoroutine(ObserveScrollToTopCoroutine(viewModel))
        viewModel.launchCoroutine(ObserveLoginStateCoroutine(viewModel))
    }
}
