package nz.co.valralor.vod.ui.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import focus.FocusDispatcher

/**
 * Watches for lifecycle events and restarts the focus job when the lifecycle is started.
 *
 * @param viewModel View model running the focus job.
 * @param focusDispatcher Handler for focus requests.
 */
internal class HomeScreenObserver(
    val viewModel: TvHomeViewModel,
    val focusDispatcher: FocusDispatcher
) : LifecycleEventObserver {
    /**
     * Only ON_START acts; all other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // The previous focus job is cancelled first, so each start leaves only one focus
                // job running.
                viewModel.focusJob?.cancel()
                viewModel.focusJob = null
                viewModel.focusJob = viewModel.launchJob { viewModel.subscribeFocusOwner(focusDispatcher) }
            }

            else -> {}
        }
    }

}
