/*
 * Holds app-wide UI state as flows: loaded app params, connection and sign-in state, loading
 * state, dialogs, navigation commands and layout sizes. On construction it takes its repository
 * and monitors from the App, starts loading app params and subscribes to connectivity and account
 * changes. Both of those write the same connectionState, so the latest event of either kind wins.
 * Loading and dialog changes go through setLoadingState, which gates transitions and counts errors
 * against successes. The two subscriptions kept in disposables are cleared in onCleared.
 */
package nz.co.valralor.vod.ui

import app.live.items.LiveChannelItem
import fh.AccountState
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.net.toUri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import connectivity.ConnectivityEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import nz.co.valralor.vod.App
import app.navigation.NavCommand
import tv.model.TileOrientation
import nz.co.valralor.vod.compose.components.DialogState
import nz.co.valralor.vod.compose.components.UiState
import nz.co.minonia.common.model.AppParams
import app.account.AppParamsRepository
import java.io.PrintWriter
import java.io.StringWriter

class MainViewModel(
    val application: Application,
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Changed only by setLoadingState: Error adds one, Success takes one away, and any other state
     * resets it to 0.
     */
    var loadingCount = 0

    val appParamsRepository: AppParamsRepository

    val appParams = MutableStateFlow<AppParams?>(null)
    val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Connected)
    val loadingState = MutableStateFlow<UiState>(UiState.Idle)
    val events = MutableSharedFlow<NavCommand?>()

    val dialogState = MutableStateFlow<DialogState?>(null)
    val errorState = MutableStateFlow<DialogState?>(null)
    val isBusy = MutableStateFlow(false)
    val maxHeight = MutableStateFlow(1080)
    /** The height of a landscape tile, in pixels. */
    val lgDpi = MutableStateFlow(0)
    /** The height of a belt by the orientation of its tiles, in pixels. */
    val mdDpi = MutableStateFlow<Map<TileOrientation, Int>?>(null)
    val optionalState = MutableStateFlow<Any?>(null)
    /** The channel last chosen on the live screen. */
    val currentChannel = MutableStateFlow<LiveChannelItem?>(null)

    /**
     * Holds the connectivity and account subscriptions made in init so onCleared can release them.
     */
    private val disposables = CompositeDisposable()


    init {
        // The application must be the App class, or this cast throws while the view model is being
        // built.
        val app = application as App
        val connectivityMonitor = app.connectivityMonitor
        // Assigned before loadAppParams runs, because that call reads this repository.
        appParamsRepository = app.appParamsRepository

        loadAppParams()

        // Replaces the Connected default with the tracker's current view before any connectivity
        // event arrives.
        connectionState.value =
            if (app.connectionTracker.disconnection != null) ConnectionState.Disconnected
            else ConnectionState.Connected

        disposables.add(connectivityMonitor.events.subscribe { event ->
            connectionState.update {
                // Any event other than Lost counts as connected, and it overwrites a LoggedIn or
                // LoggedOut value set by the account subscription.
                if (event is ConnectivityEvent.Lost) ConnectionState.Disconnected
                else ConnectionState.Connected
            }
        })
        // The account's sign-in reaches the screens as LoggedIn or LoggedOut.
        disposables.add(app.accountApi.stateSubject.subscribe { state ->
            when (state) {
                is AccountState.LoggedIn -> connectionState.value = ConnectionState.LoggedIn
                // Idle is shown as LoggedOut; any other account state leaves connectionState
                // unchanged.
                AccountState.LoggedOut, AccountState.Idle -> connectionState.value = ConnectionState.LoggedOut
                else -> {}
            }
        })
        // With no scheduler given, start runs on the constructing thread at subscription, after
        // both subscriptions above are in place.
        Completable.fromAction { connectivityMonitor.start() }.subscribe()
    }

    /**
     * Each lifecycle callback here only logs, and they fire only once this view model is added as
     * an observer to a lifecycle.
     */
    override fun onCreate(owner: LifecycleOwner) {
        Logger.log("Lifecycle onCreate")
    }

    override fun onResume(owner: LifecycleOwner) {
        Logger.log("Lifecycle onResume")
    }

    override fun onPause(owner: LifecycleOwner) {
        Logger.log("Lifecycle onPause")
    }

    override fun onStop(owner: LifecycleOwner) {
        Logger.log("Lifecycle onStop")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Logger.log("Lifecycle onDestroy")
    }

    override fun onStart(owner: LifecycleOwner) {
        Logger.log("Lifecycle onStart")
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * The dialog is marked dismissed rather than cleared, which lets the next showDialog call
     * through its check.
     */
    fun dismissDialog() {
        Logger.log("dismissDialog")
        setLoadingState(UiState.Hidden)
        dialogState.update { it?.copy(dismissed = true) }
    }

    fun showDialog(dialog: DialogState) {
        // A dialog that is still showing is not replaced
        if (
            dialogState.value != null &&
            dialogState.value?.dismissed != true
        ) return

        setLoadingState(UiState.Dialog)
        Logger.log("showDialog")
        // A dialog that arrives while another is still showing is dropped, not queued.
        viewModelScope.launch { dialogState.emit(dialog) }
    }

    /**
     * PrivacyStatusUpdater runs in doOnSuccess before the switch to the main thread, so it sees
     * the params on the fetch's thread before appParams is updated.
     */
    fun loadAppParams() {
        appParamsRepository.fetchAppParams()
            .doOnSuccess(PrivacyStatusUpdater)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { params ->
                    // The params go out while loading is still shown, so the update check can
                    // offer an optional update then.
                    appParams.update { params }
                    setLoadingState(UiState.Success)
                },
                { e ->
                    // Report the failure to Crashlytics, then offer a retry
                    if (e != null) {
                        val crashlytics = FirebaseCrashlytics.getInstance()
                        val sw = StringWriter()
                        val pw = PrintWriter(sw)
                        e.printStackTrace(pw)
                        pw.flush()
                        // The full stack trace goes in as the message of a new Throwable, then the
                        // localized message and the cause are recorded separately.
                        crashlytics.recordException(Throwable(sw.toString()))
                        FirebaseCrashlytics.getInstance().recordException(Throwable(e.localizedMessage))
                        e.cause?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                        FirebaseCrashlytics.getInstance().sendUnsentReports()
                    }
                    // Success is set before the dialog, so the loading state moves on to Dialog
                    // when showDialog accepts it.
                    setLoadingState(UiState.Success)
                    showDialog(
                        DialogState(
                            message = "Sorry something went wrong.\nPlease try again.",
                            primaryButtonText = "Retry",
                            onPrimaryClick = { loadAppParams() },
                        )
                    )
                }
            )
    }

    fun openAppStore() {
        val appContext = application.applicationContext

        // Falls back to this app's own store page when the params carry no updateUrl.
        val updateUrl = appParams.value?.updateUrl ?: "https://play.google.com/store/apps/details?id=${appContext.packageName}"

        Intent(
            Intent.ACTION_VIEW,
            updateUrl.toUri(),
        ).apply {
            // Needed because the activity is started from the application context, not from an
            // activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also {
            try {
                appContext.startActivity(it)
            } catch (e: ActivityNotFoundException) {
                // With no app to open the link, the trace is printed and nothing else happens.
                e.printStackTrace()
            }
        }
    }

    /** Hands a navigation step to the screen that shows the navigator. */
    suspend fun fetchLaunchAction(command: NavCommand) {
        // events keeps no replay, so emit waits for current collectors and a command sent while
        // none are collecting is lost.
        events.emit(command)
    }

    fun setLoadingState(newState: UiState) {
        // While the state is Idle only Empty gets through, and a repeat of the current state is
        // ignored with the count untouched. Starting from Empty with a count of 0, Error makes the
        // count 1, and a following Success brings it back to 0 and is applied.
        if ((loadingState.value != newState) && ((loadingState.value !is UiState.Idle) || (newState is UiState.Empty))) {
            loadingCount = when(newState) {
                UiState.Error -> loadingCount + 1
                UiState.Success -> loadingCount - 1
                else -> 0
            }
            // The count has already changed even when this return skips the state update.
            if ((newState is UiState.Success) && (loadingCount > 0)) return
            Logger.log(1, "LoadingState", "Loading state has been updated from ${this.loadingState.value} to $newState", null)
            loadingState.value = newState
        }
    }
}
