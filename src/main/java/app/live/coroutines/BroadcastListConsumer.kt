/*
 * Receives the single result of the channel load, turning each broadcast into a LiveChannel wired
 * to the view model's selection handler, or posting an ErrorState when the load failed.
 */
package app.live.coroutines

import base.ListState
import io.reactivex.rxjava3.functions.BiConsumer
import nz.co.minonia.common.model.Broadcast

internal class BroadcastListConsumer(
    private val viewModel: LiveChannelsViewModel
) : BiConsumer<List<Broadcast>?, Throwable?> {
    override fun accept(broadcastType: List<Broadcast>?, throwable: Throwable?) {
        broadcastType?.let { list ->
            viewModel.channelsLiveData.value = list.map { item: Broadcast ->
                LiveChannel(item)
                    .apply { selectionHandler = viewModel.selectionHandler }
            }
        }
        throwable?.let {
            viewModel.stateLiveData.postValue(ListState.ErrorState(it))
        }
    }
}
