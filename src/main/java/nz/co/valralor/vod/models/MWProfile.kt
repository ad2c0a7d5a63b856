/*
 * Extends the imported Profile with an id, a nullable verified flag, a short gender code and
 * read-only checks on which fields are filled in, and passes the profile through Android Parcels.
 * The parcel reader rebuilds the profile through the secondary constructor, so the write order and
 * that constructor's argument order must stay in step. Static helpers check email, password and
 * postcode input.
 */
package nz.co.valralor.vod.models

import android.os.Parcel
import android.os.Parcelable
import android.util.Patterns

import com.gigya.android.sdk.account.models.Profile

import d.a.c.i.k_2

data class MWProfile(var id: String?, var verified: Boolean?): Profile(), Parcelable {

    /**
     * On [Profile] gender is defined as m/f value. It was required to add an additional gender
     * definition in order to recognize "Other" choice with special "u" value on gender.
     */

    var genderShort: String? = null
        get() = gender?.let {
            // substring(0) keeps the whole string, so the getter returns gender lowercased, for
            // example "F" becomes "f", and returns null when gender is null.
            it.substring(0).toLowerCase()
        }
        set(gender) {
            //TODO: this validation has to be moved from here
            if (!this.gender.isNullOrEmpty()) {
                if (!gender.isNullOrEmpty()) {
                    // Stores "u" for exactly "Other" and otherwise the first character, so "male"
                    // becomes "m"; nothing is stored when the current or the new gender is null or
                    // empty.
                    val gender2 = if (gender == GENDER_OTHER) GENDER_OTHER_VALUE else gender!!.first().toString()
                    field = gender2
                }
            }
        }

    fun getFullName(): String {
        return "$firstName $lastName"
    }

    /**
     * A null, zero or negative birth year counts as absent; 1990 counts as present.
     */
    val hasBirthYear: Boolean
        get() = ((birthYear ?: 0) > 0)

    val hasEmailAddress: Boolean
        get() = k_2.a(email) && MWProfile.isValidEmail(email)

    val hasGender: Boolean
        get() = k_2.a(gender)

    val hasName: Boolean
        get() = k_2.a(firstName) && k_2.a(lastName)

    val hasPostcode: Boolean
        get() = k_2.a(zip) && MWProfile.isValidPostcode(zip!!)

    constructor(id: String?, firstName: String?, lastName: String?, email: String?, birthYear: Int?, postcode: String?, gender: String?, photoURL: String?, verified: Boolean?) : this(id, verified) {
        this.firstName = firstName
        this.lastName = lastName
        this.email = email
        this.birthYear = birthYear
        this.zip = postcode
        this.gender = gender
        this.photoURL = photoURL
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // verified is nullable, so a leading 1 or 0 says whether a value follows, which lets the
        // reader restore null.
        this.verified?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        // writeValue is used because birthYear may be null, which writeInt cannot carry.
        parcel.writeValue(birthYear)
        parcel.writeString(zip)
        parcel.writeString(gender)
        parcel.writeString(photoURL)
    }

    companion object {

        const val GENDER_FEMALE = "f"
        const val GENDER_MALE = "m"
        const val GENDER_OTHER = "Other"
        const val GENDER_OTHER_VALUE = "u"

        @JvmField
        val CREATOR: Parcelable.Creator<MWProfile> = object: Parcelable.Creator<MWProfile> {

            override fun createFromParcel(source: Parcel): MWProfile {
                val id = source.readString()
                val verified = if (source.readInt() != 0) {
                     source.readInt() != 0
                } else null
                // Kotlin evaluates arguments left to right, so the reads pick up first name, last
                // name, email, birth year, postcode, gender and photo URL in the order
                // writeToParcel wrote them.
                return  MWProfile(id, source.readString(), source.readString(), source.readString(),
                        source.readValue(Int::class.java.classLoader) as Int?, source.readString(),
                        source.readString(), source.readString(), verified)
            }

            override fun newArray(size: Int): Array<MWProfile?> {
                return arrayOfNulls(size)
            }

        }

        fun isValidEmail(target: String?) : Boolean {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }


        fun isValidPassword(inputText: String): Boolean {
            // Accepts six or more characters, so "abcde" fails and "abcdef" passes.
            return inputText.length > 5;
        }


        fun isValidPostcode(inputText: String): Boolean {
            return k_2.c(inputText) || inputText.length == 4
        }
    }
}
