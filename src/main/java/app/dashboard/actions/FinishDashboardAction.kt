/*
 * Reloads the dashboard data, then closes the screen if the given context is an Activity.
 */
package app.dashboard.actions

import android.app.Activity
import android.content.Context
import nz.co.valralor.vod.ui.dash.DashboardViewModel

class FinishDashboardAction(
    model: DashboardViewModel,
    private val context: Context
) : Function0<Unit> {

    private val actions: BaseTvViewModel = model

    override fun invoke() {
        actions.reloadData()
        // A safe cast: with a non-Activity context the call only reloads and finishes nothing.
        val activity = context as? Activity
        activity?.finish()
    }
}
