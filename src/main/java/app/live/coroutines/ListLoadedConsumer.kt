/*
 * Marks the channel list as loaded on success, ignoring the list itself; postValue lets this run
 * off the main thread.
 */
package app.live.coroutines

import base.ListState
import io.reactivex.rxjava3.functions.Consumer

internal class ListLoadedConsumer(
    private val viewModel: LiveChannelsViewModel
) : Consumer<List<*>> {

    override fun accept(vOds: List<*>) {
        viewModel.stateLiveData.postValue(ListState.LoadedState)
    }
}
