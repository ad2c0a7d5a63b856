package fh

import nz.co.valralor.vod.models.account.MWAccount

/**
 * Where the user's sign-in stands, as the account manager publishes it.
 */
sealed class AccountState {
    object Initial : AccountState()
    object Idle : AccountState()
    object Pending : AccountState()
    object LoggedOut : AccountState()
    data class LoggedIn(val account: MWAccount) : AccountState()
    data class Loading(val loading: Boolean) : AccountState()
}
