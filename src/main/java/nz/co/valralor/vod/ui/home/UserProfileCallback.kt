/*
 * After an account loads successfully, this clears the app preference store. It then sets the
 * BrazeManager external user id from the account's user token and applies the account's name,
 * email, gender and birth year.
 */
package nz.co.valralor.vod.ui.home

import braze.BrazeBasicAttributes
import braze.BrazeManager
import app.support.SuccessCallback
import nz.co.valralor.vod.App
import nz.co.valralor.vod.models.account.MWAccount

/**
 * Handles a successfully loaded user account.
 */
class UserProfileCallback() : SuccessCallback() {
    override fun onSuccess(userProfile: Any?) {
        // Any value that is not an MWAccount, null included, throws ClassCastException here.
        val fp = userProfile as MWAccount
        App.preferenceStore.clear()
        val mgr = BrazeManager.app
        BrazeManager.setExternalUserId(fp.userInfo.userToken)
        BrazeManager.applyBasicAttributes(
            BrazeBasicAttributes(
                fp.firstName,
                fp.lastName,
                fp.email,
                fp.genderShort,
                fp.yearOfBirth,
                null,
                null,
            )
        )
    }

}
