/*
 * Extends the Gigya account with region, registration token and ID token, and Gson parses its data
 * through MWDataDeserializer. The companion holds the key names used for Gigya profile and data
 * fields. The computed properties read the inherited profile and fall back to defaults such as
 * "u", an empty string or false when the profile or a field is null. It is parcelled by
 * @Parcelize.
 */
package nz.co.valralor.vod.models

import android.os.Parcelable
import com.gigya.android.sdk.account.models.GigyaAccount
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import core.common.text.util.StringUtil
import i.x.f_2
import kotlinx.android.parcel.Parcelize

@Suppress("MayBeConstant")
@Parcelize
data class MWAccount(
        @JsonAdapter(MWDataDeserializer::class)
        var data: MWData = MWData(),
        var region: String? = null,
        var regToken: String? = null,
        @SerializedName("id_token")
        var idToken: String? = null
) : GigyaAccount(), Parcelable {

    companion object {
        const val GS_REGTOKEN = "regToken"
        const val GS_UID = "UID"
        const val GS_UID_SIGNATURE = "UIDSignature"
        const val GS_EXISTING_LOGIN_ID = "existingLoginID"
        const val GS_PASSWORD = "password"
        const val GS_ISVERIFIED = "isVerified"
        const val GS_PROFILE = "profile"
        const val GS_PROFILE_EMAIL = "email"
        const val GS_PROFILE_GENDER = "gender"
        const val GS_PROFILE_FIRST_NAME = "firstName"
        const val GS_PROFILE_LAST_NAME = "lastName"
        const val GS_PROFILE_POSTCODE = "zip"
        const val GS_PROFILE_BIRTH_YEAR = "birthYear"
        const val GS_PROFILE_PHOTO_URL = "photoURL"
        const val GS_DATA = "data"
        const val GS_DATA_SUBSCRIPTIONS = "subscriptions"
        /**
         * This key is what hasSubscribedNewsletter looks up in the data subscriptions map.
         */
        const val GS_DATA_SUBSCRIBE_TO_NEWSLETTER_KEY = "tv3_news"
        const val GS_DATA_SUBSCRIBE_TO_MARKETINGCOMMS_KEY = "marketing_comms"
        const val GS_DATA_THIRD_PARTY_SHARE = "third_party_share"
        const val GS_DATA_ACCEPTED_TERMS_AND_CONDITIONS = "terms"
    }

    /**
     * Set once in init from the profile email, or empty when there is none. Nothing here
     * recomputes it when the profile changes.
     */
    var existingLoginID: String

    var genderShort: String = "u"
        get() {
            // The getter lowercases the whole profile gender, since substring(0) keeps every
            // character. For example "Female" gives "female", and a missing profile or gender
            // gives "u".
            if (this.profile?.gender != null) {
                return this.profile!!.gender!!.substring(0).toLowerCase()
            }
            return "u"
        }
        set(value) {
            if (this.profile?.gender != null) {
                // The setter stores a value only when the profile gender is non-empty and the new
                // value is non-empty. "Other" maps to "u", and any other value goes through f_2.d
                // and is kept as its string form.
                if (this.profile?.gender.isNullOrEmpty() || value.isEmpty()) {
                    return
                }
                field = if (value == "Other") "u" else f_2.d(value).toString()

            }
        }

    init {
        this.existingLoginID = this.profile?.email ?: ""
    }

    val photoUrl: String
        get() = this.profile?.profileURL ?: ""

    /**
     * Builds the name from first and last name through StringUtil.joinSmart with a space
     * separator. Null profile parts are passed straight to it.
     */
    val name: String
        get() = StringUtil.joinSmart(" ", true, false, this.profile?.firstName, this.profile?.lastName)

    /**
     * Both first and last name must be non-empty. One alone gives false.
     */
    val hasName: Boolean
        get() = (StringUtil.isNotEmpty(this.profile?.firstName) && StringUtil.isNotEmpty(this.profile?.lastName))

    val hasGender: Boolean
        get() = StringUtil.isNotEmpty(this.profile?.gender)

    /**
     * A null profile or birthYear counts as 0, so the result is false.
     */
    val hasBirthYear: Boolean
        get() = (this.profile?.birthYear ?: 0) > 0

    /**
     * Postcode validation is reached only after the emptiness check succeeds, because &&
     * short-circuits.
     */
    val hasPostcode: Boolean
        get() = (StringUtil.isNotEmpty(this.profile?.zip) && MWProfile.isValidPostcode(this.profile?.zip!!))

    /**
     * The email must be non-empty and must also pass MWProfile.isValidEmail.
     */
    val hasEmailAddress: Boolean
        get() = (StringUtil.isNotEmpty(this.profile?.email) && MWProfile.isValidEmail(this.profile?.email))

    /**
     * True only when the key is present with the value true. A null data or subscriptions map gives
     * false.
     */
    val hasSubscribedNewsletter: Boolean
        get() = this.data?.subscriptions?.get(GS_DATA_SUBSCRIBE_TO_NEWSLETTER_KEY) == true
}
