/*
 * Reloads the view model's data first, then starts LoginActivity from the given context.
 */
package app.dashboard.actions

import android.content.Context
import android.content.Intent
import nz.co.valralor.vod.ui.login.LoginActivity

class OpenLoginAction(
    private val actions: BaseTvViewModel,
    private val context: Context
) : Function0<Unit> {

    override fun invoke() {
        actions.reloadData()

        val intent = Intent(context, LoginActivity::class.java)
        context.startActivity(intent)
    }
}
