/*
 * Loads the channel list once, at construction, and exposes it through two LiveData fields:
 * channelsLiveData holds the items and stateLiveData holds the loading, loaded or error state. The
 * Rx chain waits for a blur action to finish before it sends the request, posts state through the
 * helper consumers, and hands the result to BroadcastListConsumer on the main thread. onCleared
 * disposes the chain.
 */
package app.live.coroutines

import androidx.lifecycle.MutableLiveData
import api.BroadcastApi
import base.BaseViewModel
import base.ListState
import graphics.BlurTransformation
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import app.navigation.NavigationViewModel
import nz.co.valralor.vod.App

/**
 * Wrapper for the Broadcast API to serve the channels UI.
 */
internal class LiveChannelsViewModel(
    app: App,
    val navigation: NavigationViewModel
) : BaseViewModel(app) {
    val channelsLiveData: MutableLiveData<List<Any>> = MutableLiveData()
    val stateLiveData: MutableLiveData<ListState> = MutableLiveData()
    /**
     * Shared by every LiveChannel the load produces, so a tap on any row navigates through this
     * view model's navigation.
     */
    val selectionHandler: ChannelSelectionHandler =
        ChannelSelectionHandler(this)

    /**
     * Kept only so onCleared can dispose the load if the view model is cleared before the load
     * completes.
     */
    private var subscription: Disposable? = null

    init {
        val blur = BlurTransformation(App.instance.applicationContext, 25)
        // delaySubscription below holds back the channel request until this blur action completes.
        val imageCache = Completable.fromAction(blur)
        val vodApi = App.instance.apiProvider.vodApi as BroadcastApi

        subscription = vodApi.listChannels()
            .map { it }
            .delaySubscription(imageCache)
            .doOnSubscribe(LoadingStateConsumer(this))
            .doOnSuccess(ListLoadedConsumer(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BroadcastListConsumer(this))
    }

    override fun onCleared() {
        super.onCleared()
        subscription?.run {
            if (!isDisposed) dispose()
        }
    }
}
