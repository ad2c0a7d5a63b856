/*
 * Launches MainViewModelFetch with PopBackEvent and null in the main view model's own scope, so
 * that view model's clearing cancels the work, not the caller's.
 */
package app.live.coroutines

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.hilt.MainViewModelFetch
import app.navigation.PopBackEvent
import nz.co.valralor.vod.ui.live.LiveViewModel

internal class MainViewModelLauncher(
    private val viewModel: LiveViewModel
) : Function0<Unit> {

    override fun invoke() {
        val mainViewModel = viewModel.mainViewModel
        mainViewModel.viewModelScope.launch(block = MainViewModelFetch(mainViewModel, PopBackEvent, null))
    }
}
