/*
 * Holds the account's terms flag, its third-party sharing flag and its named subscription flags,
 * with helpers that switch the newsletter entry on or off.
 */
package nz.co.valralor.vod.models.account

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MWData(
    @SerializedName(GS_DATA_ACCEPTED_TERMS_AND_CONDITIONS)
    var terms: Boolean = false,

    @SerializedName(GS_DATA_THIRD_PARTY_SHARE)
    var thirdPartyShare: Boolean = false,

    var subscriptions: HashMap<String, Boolean> = HashMap()
) : Parcelable {

    var acceptedTermsAndConditions: Boolean
        get() = terms
        set(value) {
            terms = value
        }

    fun subscribeToNewsletter() {
        subscriptions[GS_DATA_SUBSCRIBE_TO_NEWSLETTER_KEY] = true
    }

    fun unSubscribeToNewsletter() {
        // This stores false rather than removing the key; hasSubscribedNewsletter treats false and
        // a missing key the same way.
        subscriptions[GS_DATA_SUBSCRIBE_TO_NEWSLETTER_KEY] = false
    }
}
