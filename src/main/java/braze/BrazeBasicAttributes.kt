/*
 * Holds raw profile fields for a Braze user. Gender "m" and "f" map to MALE and FEMALE, and
 * anything else, including null, maps to UNKNOWN.
 */
package braze

import com.braze.enums.Gender

data class BrazeBasicAttributes(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val gender: String?,
    val yearOfBirth: String?,
    val setSubscriptionGroupId: Boolean?,
    val setSubscriptionRole: Boolean?
) {
    val brazeGender = when (gender) {
        "m" -> Gender.MALE
        "f" -> Gender.FEMALE
        else -> Gender.UNKNOWN
    }
}
