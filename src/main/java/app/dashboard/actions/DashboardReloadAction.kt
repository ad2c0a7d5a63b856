/*
 * Wraps a DashboardViewModel as a no-argument callback that reloads its data when invoked.
 */
package app.dashboard.actions

import nz.co.valralor.vod.ui.dash.DashboardViewModel

class DashboardReloadAction(model: DashboardViewModel) : Function0<Unit> {

    private val actions: BaseTvViewModel = model

    override fun invoke() {
        actions.reloadData()
    }
}
