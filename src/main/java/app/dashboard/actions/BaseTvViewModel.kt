/*
 * Base view model for TV screens that sends dialogs, loading state, channel selection and
 * navigation through a shared MainViewModel. mainViewModel and contextProvider are lateinit and
 * must be set before any member that reads them runs, or an UninitializedPropertyAccessException
 * is thrown. Errors go through showErrorDialog. The navigation methods first check the connection
 * state: when disconnected they show a login prompt, otherwise they build a route or start the
 * player activity. Each button and dismiss callback defined here closes the open dialog via
 * reloadData before running its own action.
 */
package app.dashboard.actions

import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.live.items.LiveChannelItem
import app.navigation.NavCommand
import app.navigation.NavigateTo
import app.navigation.encoding.RouteArgEncoder
import app.providers.ContextProvider
import com.valralor.android.tv.R
import destinations.StringNavRoute
import kotlin.jvm.internal.j_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nz.co.valralor.vod.compose.components.DialogState
import nz.co.valralor.vod.compose.components.PendingLoginPrompt
import nz.co.valralor.vod.compose.components.UiState
import nz.co.valralor.vod.ui.ConnectionState
import nz.co.valralor.vod.ui.MainViewModel
import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity
import nz.co.minonia.common.model.EpisodeVideoModelId
import nz.co.minonia.common.model.result.Result

abstract class BaseTvViewModel(application: j_2) : BaseViewModel(application) {
    lateinit var mainViewModel: MainViewModel
    lateinit var contextProvider: ContextProvider
    /**
     * Re-read on every access, so it always follows mainViewModel's current connection state
     * rather than holding a value of its own.
     */
    val uiState: MutableStateFlow<ConnectionState> get() = mainViewModel.connectionState

    fun showErrorDialog(
        error               : Result.Error,
        onRetryClicked      : () -> Unit,
    ) {
        // Network errors get a titled offline dialog with Retry and Cancel at width 725. Any other
        // error gets a generic message with Retry only and no width set. In both, Retry closes the
        // dialog before calling onRetryClicked.
        if (error.isNetworkError()) {
            showDialog(
                DialogState(
                    title                = getStringResource(R.string.dialog_offline_title),
                    message              = getStringResource(R.string.dialog_offline_message),
                    dialogWidth          = 725,
                    primaryButtonText    = getStringResource(R.string.dialog_retry),
                    onPrimaryClick       = {
                        reloadData()
                        onRetryClicked()
                    },
                    secondaryButtonText  = getStringResource(R.string.dialog_cancel),
                    onSecondaryClick     = {
                        reloadData()
                    }
                )
            )
        } else {
            showDialog(
                DialogState(
                    message              = getStringResource(R.string.error_fallback_generic_error_message),
                    primaryButtonText    = getStringResource(R.string.dialog_retry),
                    onPrimaryClick       = {
                        reloadData()
                        onRetryClicked()
                    }
                )
            )
        }
    }

    /**
     * Shown instead of navigating or playing when disconnected; dismissing it only closes the
     * dialog.
     */
    fun showRenderedDialog(context: Context) {
        showDialog(
            DialogState(
                dialogWidth          = 675,
                content              = { PendingLoginPrompt(OpenLoginAction(this, context)) },
                onDismissRequest     = {
                    reloadData()
                },
            )
        )
    }

    fun setLoadingState(loadingState: UiState) {
        mainViewModel.setLoadingState(loadingState)
    }

    fun updateUiState(uiState: LiveChannelItem?) {
        mainViewModel.currentChannel.update { uiState }
    }

    fun setFlag(flag: Boolean) {
        mainViewModel.isBusy.update { flag }
    }

    open val isBackEnabled: Boolean = false

    /**
     * The retry callback is empty, so for unhandled errors Retry just closes the dialog.
     */
    override fun onError(error: Result.Error) {
        showErrorDialog(error) {}
    }

    /**
     * Only dismisses the current dialog through mainViewModel; nothing is fetched here.
     */
    fun reloadData() {
        mainViewModel.dismissDialog()
    }

    fun getStringResource(id: Int): String =
        contextProvider.getString(id)

    fun launchAction(command: NavCommand) {
        // Runs in mainViewModel's scope rather than this view model's, so the navigation request
        // is tied to the main view model's lifetime.
        mainViewModel.viewModelScope.launch {
            mainViewModel.fetchLaunchAction(command)
        }
    }

    fun navigateToLiveScreen(
        context: Context,
        channelId: String?,
        isEpgVisible : Boolean,
    ) {
        if (uiState.value == ConnectionState.Disconnected) {
            showRenderedDialog(context)
        } else {
            // Route arguments use the placeholder markers expected by the navigation graph
            val channelIdArg = when {
                // A literal placeholder value, null and an empty string each map to their own
                // marker form so they stay apart from real ids. Any other id is only encoded: for
                // example "abc" becomes RouteArgEncoder.encode("abc") with no markers.
                channelId == "{channelId}" -> "%02def%03" + RouteArgEncoder.encode(channelId)
                channelId == null -> "%02null%03"
                channelId.isEmpty() -> "%02%03"
                else -> RouteArgEncoder.encode(channelId)
            }
            val isEpgVisibleArg = isEpgVisible.toString()
            // Example: channelId null and isEpgVisible true give
            // "live_screen?channelId=%02null%03&isEpgVisible=true".
            val screenRoute = "live_screen?channelId=" + channelIdArg + "&isEpgVisible=" + isEpgVisibleArg
            launchAction(NavigateTo(StringNavRoute(screenRoute)))
        }
    }

    fun startVideoPlayer(context: Context, id: String?, episodeId: String?) {
        if (uiState.value == ConnectionState.Disconnected) {
            showRenderedDialog(context = context)
        } else {
            // When connected but either id is null, nothing happens and no dialog is shown.
            if (id != null && episodeId != null) {
                val model = EpisodeVideoModelId.create(id, episodeId)
                context.startActivity(
                    Intent(context, TvVideoPlayerActivity::class.java)
                        .putExtra("id", model)
                )
            }
        }
    }

    fun showDialog(dialogState: DialogState) {
        mainViewModel.showDialog(dialogState)
    }
}
