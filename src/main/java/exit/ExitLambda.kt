package exit

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.dashboard.actions.BaseTvViewModel

/**
 * Confirms leaving the app: closes the dialog and finishes the activity.
 */
class ExitLambda(
    private val viewModel: BaseTvViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.reloadData()
        var current: Context = context
        while (current !is Activity && current is ContextWrapper) current = current.baseContext
        (current as? Activity)?.finish()
    }
}
