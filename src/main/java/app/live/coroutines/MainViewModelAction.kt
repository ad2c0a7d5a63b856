package app.live.coroutines

import androidx.lifecycle.viewModelScope
import app.navigation.PopBackEvent
import kotlinx.coroutines.launch
import nz.co.valralor.vod.ui.live.LiveViewModel

/**
 * Callback implementation: Reloads data and pops back to the previous screen.
 */
internal class MainViewModelAction(
    private val viewModel: LiveViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.reloadData()
        val mainVm = viewModel.mainViewModel
        // reloadData is called first; the pop back is then launched on mainViewModel's own scope.
        mainVm.viewModelScope.launch { mainVm.fetchLaunchAction(PopBackEvent) }
    }
}
