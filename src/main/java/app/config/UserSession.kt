package app.config

import nz.co.minonia.common.model.AppParams
import nz.co.minonia.common.model.account.UserInfo

object UserSession {

    @JvmField
    var savedKey: String? = null

    @JvmField
    var appParams: AppParams? = null

    var userInfo: UserInfo? = null

    /** The signed-in user's id, null when logged out. */
    val userId: String? get() = userInfo?.uid

    /**
     * Merges [newInfo] into the stored user info, or clears it when [newInfo] is null.
     */
    fun updateUserInfo(newInfo: UserInfo?) = synchronized(this) {
        // Read and write share one lock, so two updates through this method cannot interleave.
        userInfo = newInfo?.let { UserInfo.mergeUserInfo(userInfo, it) }
    }
}
