/*
 * Shows the TV login dialog as soon as the activity is created, then runs the pending fragment
 * transaction at once so the dialog is attached before onCreate returns.
 */
package nz.co.valralor.vod.ui.login

import android.os.Bundle
import app.account2.InjectingActivity
import app.account2.LoginTvFragment

class LoginActivity : InjectingActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dialogFragment = LoginTvFragment()
        dialogFragment.show(supportFragmentManager, "TVLogin")
        supportFragmentManager.executePendingTransactions()
    }
}
