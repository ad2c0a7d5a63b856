/*
 * Posts LoadingState when the channel request is subscribed, ignoring the Disposable it is given;
 * postValue lets this run off the main thread.
 */
package app.live.coroutines

import base.ListState
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal class LoadingStateConsumer(
    private val viewModel: LiveChannelsViewModel
) : Consumer<Disposable> {

    override fun accept(data: Disposable) {
        viewModel.stateLiveData.postValue(ListState.LoadingState)
    }
}
