package app.account2

import android.view.View

/** Back (0) leaves the login screen; Facebook (1) signs in with Facebook. */
class AccountClickListener(private val fragment: LoginTvFragment, private val button: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (button) {
            0 -> fragment.viewModel.navigationEvent.value = AccountViewModel.Navigation.BACK
            else -> fragment.viewModel.facebookSignIn()
        }
    }
}

/** Forgot password (0) mails a reset link to the email typed; submit (1) signs in. */
class ResetOrSignInClickListener(private val fragment: LoginTvFragment, private val button: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val email = fragment.binding.emailEdit.string
        when (button) {
            0 -> fragment.viewModel.resetPassword(email)
            else -> fragment.viewModel.signIn(email, fragment.binding.passwordEdit.string)
        }
    }
}

/**
 * The password field (0) and the email field (3) take the keyboard's typing when they gain focus;
 * the buttons (1) take it from both fields.
 */
class FocusChangeListener(private val fragment: LoginTvFragment, private val target: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) fragment.viewModel.state.value = when (target) {
            0 -> AccountViewModel.Mode.PASSWORD
            3 -> AccountViewModel.Mode.EMAIL
            else -> AccountViewModel.Mode.NONE
        }
    }
}
