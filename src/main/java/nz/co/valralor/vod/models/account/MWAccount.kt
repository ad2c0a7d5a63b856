/*
 * Extends a Gigya account with app data plus registration and ID tokens, and derives display and
 * validation values from the inherited profile. Most getters read profile on each call, so they
 * follow later profile changes, but existingLoginID is copied only once, when the object is built.
 * The companion checks are reused by the has-properties, and userInfo gathers name, gender and
 * birth year into one object.
 */
package nz.co.valralor.vod.models.account

import android.os.Parcelable
import android.util.Patterns
import com.gigya.android.sdk.account.models.GigyaAccount
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import nz.co.minonia.common.model.account.UserInfo
import org.apache.commons.lang3.StringUtils
import java.util.Locale

@Parcelize
data class MWAccount(
    @JsonAdapter(MWDataDeserializer::class) var data: MWData? = null,
    var regToken: String? = null,
    @SerializedName("id_token") var idToken: String? = null
): GigyaAccount(), Parcelable {
    var region: String? = null
    /**
     * It is not written to a Parcel, so a restored instance gets only what init sets.
     */
    @IgnoredOnParcel
    var existingLoginID: String = ""

    init {
        existingLoginID = profile?.email ?: ""
    }

    // Joins first and last name with a single space, skipping empty parts
    fun getName(): String {
        val firstName = profile?.firstName
        val lastName = profile?.lastName

        return listOf(firstName, lastName).fold("") { acc, s ->
            var text = s ?: ""
            if (text.isEmpty()) acc
            else {
                // Only one space is removed from each end, so "  Ann" keeps a leading space. With
                // first name " Ann " and last name "Lee" the result is "Ann Lee".
                if (text.startsWith(" ")) text = text.subSequence(1, text.length).toString()
                if (text.endsWith(" ")) text = text.subSequence(0, text.length - 1).toString()

                if (acc.isNotEmpty() && !acc.endsWith(" ")) "$acc $text" else "${acc}${text}"
            }
        }
    }

    @IgnoredOnParcel
    var genderShort: String = GENDER_OTHER_VALUE
        get() {
            val g = profile?.gender ?: return "u"
            return g.substring(0).lowercase(Locale.getDefault())
        }
        set(value) {
            val g = profile?.gender
            // The backing field is set only when the profile already has a gender. "Other" becomes
            // "u", and any other value keeps its first character, so "Female" gives "F".
            if (g.isNullOrEmpty() || value.isEmpty()) return
            field = when (value) {
                GENDER_OTHER -> "u"
                else -> value.first().toString()
            }
        }

    val email: String?
        get() = profile?.email

    val firstName: String?
        get() = profile?.firstName

    val lastName: String?
        get() = profile?.lastName

    /**
     * Unlike getName, nothing is trimmed or skipped here, so a missing part shows as the text
     * "null".
     */
    val fullName: String
        get() = "${profile?.firstName} ${profile?.lastName}"

    val yearOfBirth: String
        get() = profile?.birthYear.toString()

    val userInfo: UserInfo
        get() {
            val ui = UserInfo(
                uid = uid ?: "",
                birthYear = profile?.birthYear.toString(),
                gender = genderShort,
                photoUrl = profile?.photoURL ?: "",
                name = getName()
            )
            return ui
        }

    val hasEmailAddress: Boolean
        get() {
            val email = profile?.email
            return if (StringUtils.isNotEmpty(email) && isValidEmail(email)) true else false
        }

    companion object {
        fun isValidEmail(email: String?):Boolean {
            return  Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

        fun isValidPassword(inputText: String): Boolean {
            // At least six characters are required: "abcde" fails and "abcdef" passes.
            return if (inputText.length > 5) true else false
        }

        /**
         * Null or empty counts as valid. Otherwise only the length is checked, so "12ab" passes
         * and "123" fails.
         */
        fun isValidPostcode(postcode: String?): Boolean = StringUtils.isEmpty(postcode) || postcode?.length == 4
    }

    val hasGender: Boolean
        get() {
            val gender = profile?.gender
            return StringUtils.isNotEmpty(gender)
        }

    val hasBirthYear: Boolean
        get() {
            val birthYear = profile?.birthYear ?: 0
            return birthYear > 0
        }

    val hasPostcode: Boolean
        get() {
            val postcode = profile?.zip
            // Because of the emptiness check, only four-character codes count here.
            return if (StringUtils.isNotEmpty(postcode) && isValidPostcode(postcode)) true else false
        }

    val hasSubscribedNewsletter: Boolean
        get() = data?.subscriptions?.get(GS_DATA_SUBSCRIBE_TO_NEWSLETTER_KEY) == true
}
