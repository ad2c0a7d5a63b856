/*
 * Watches the main view model's app parameters and turns each emission into an update prompt.
 * collectAppUpdates hands every value to AppUpdateCollector. The collector compares the parameters
 * with the running app version and picks a dialog. A mandatory update gets a dialog with one store
 * button. An optional update gets a dialog that can be declined, shown only while the loading
 * state is Loading or Empty. Every button in both dialogs closes the open dialog through
 * reloadData before doing anything else.
 */
package app.dashboard.actions

import com.valralor.android.tv.R
import kotlinx.coroutines.flow.FlowCollector
import nz.co.valralor.vod.compose.components.DialogState
import nz.co.valralor.vod.compose.components.UiState
import nz.co.minonia.common.model.AppParams

/**
 * Holds only the view model; it keeps no state of its own between emissions.
 */
class AppUpdateListener(private val viewModel: BaseTvViewModel) {

    /**
     * Suspends for as long as the app-params flow runs, passing each emission to the collector.
     */
    suspend fun collectAppUpdates() {
        viewModel.mainViewModel.appParams.collect(AppUpdateCollector(viewModel))
    }

    /**
     * Builds the dialogs from the emitted parameters plus the view model's string resources and
     * its contextProvider's app version.
     */
    class AppUpdateCollector(private val viewModel: BaseTvViewModel) : FlowCollector<AppParams?> {
        override suspend fun emit(value: AppParams?) {
            // A null emission gives a null status, which falls to the else branch, so no dialog is
            // shown until parameters arrive.
            val status = value?.getAppVersionStatus(viewModel.contextProvider.getAppVersion())
            when (status) {
                AppParams.AppVersionStatus.MANDATORY_UPDATE   -> {
                    // A non-null status means value itself was non-null, so this !! cannot throw.
                    val m = value!!.minUpdateMsg
                    // Only a primary button is supplied, so opening the store is the one action
                    // this dialog offers.
                    viewModel.showDialog(
                        DialogState(
                            message              = m,
                            dialogWidth          = 725,
                            primaryButtonText    = viewModel.getStringResource(R.string.dialog_update_positive),
                            onPrimaryClick       = {
                                viewModel.reloadData()
                                viewModel.mainViewModel.openAppStore()
                            }
                        )
                    )
                }
                AppParams.AppVersionStatus.OPTIONAL_UPDATE -> {
                    // In any other loading state the optional prompt is dropped for this emission
                    // and only comes back if a new value is emitted while loading or empty.
                    when (viewModel.mainViewModel.loadingState.value) {
                        is UiState.Loading, is UiState.Empty -> {
                            // Safe for the same reason as the mandatory branch: the status could
                            // only be non-null if value was.
                            val message = value!!.recommendedUpdateMsg
                            val positiveBtnLabel =
                                viewModel.getStringResource(R.string.dialog_update_positive)
                            val negativeBtnLabel =
                                viewModel.getStringResource(R.string.dialog_update_negative)
                            viewModel.showDialog(
                                DialogState(
                                    message              = message,
                                    dialogWidth          = 725,
                                    primaryButtonText    = positiveBtnLabel,
                                    onPrimaryClick       = {
                                        viewModel.reloadData()
                                        viewModel.mainViewModel.openAppStore()
                                    },
                                    secondaryButtonText  = negativeBtnLabel,
                                    onSecondaryClick     = {
                                        viewModel.reloadData()
                                    },
                                )
                            )
                        }

                        else                                 -> {}
                    }
                }

                else                                          -> {
                    //no action
                }
            }
        }
    }

}
