/*
 * Dismiss action for the logout dialog; it only reloads view-model data.
 */
package dashboard

import nz.co.valralor.vod.ui.dash.DashboardViewModel

class DismissLambda(
    private val viewModel: DashboardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.reloadData()
    }
}
