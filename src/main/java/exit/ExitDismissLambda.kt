package exit

import app.dashboard.actions.BaseTvViewModel

/**
 * Declines leaving the app: only closes the dialog.
 */
class ExitDismissLambda(private val viewModel: BaseTvViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.reloadData()
    }
}
