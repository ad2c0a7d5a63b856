/*
 * Holds the JSON keys used to read and write the account's profile and data entries. It also holds
 * the short gender codes that a profile stores.
 */
package nz.co.valralor.vod.models.account

const val GS_UID = "UID"
const val GS_UID_SIGNATURE = "UIDSignature"
const val GS_PROFILE = "profile"
const val GS_PROFILE_FIRST_NAME = "firstName"
const val GS_PROFILE_LAST_NAME = "lastName"
const val GS_PROFILE_EMAIL = "email"
const val GS_PROFILE_PHOTO_URL = "photoURL"
const val GS_PROFILE_BIRTH_YEAR = "birthYear"
const val GS_PROFILE_POSTCODE = "zip"
const val GS_PROFILE_GENDER = "gender"
const val GS_DATA = "data"
const val GS_DATA_THIRD_PARTY_SHARE = "third_party_share"
const val GS_DATA_ACCEPTED_TERMS_AND_CONDITIONS = "terms"
const val GS_DATA_SUBSCRIBE_TO_NEWSLETTER_KEY = "tv3_news"
const val GS_DATA_SUBSCRIPTIONS = "subscriptions"
const val GS_PASSWORD = "password"

const val GENDER_FEMALE = "f"
const val GENDER_MALE = "m"
/**
 * The genderShort setter turns this label into the code in GENDER_OTHER_VALUE.
 */
const val GENDER_OTHER = "Other"
const val GENDER_OTHER_VALUE = "u"
