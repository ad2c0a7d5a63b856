/*
 * Answers every user-information query with an empty string and ignores region updates, so
 * consumers of UserInfoProvider get no user data.
 */
package nz.co.valralor.vod.analytic

class UserInfoProviderDummy : UserInfoProvider {
    override fun getUserBirthYear(): String {
        return ""
    }
    override fun getUserGender(): String {
        return ""
    }
    override fun getUserRegion(): String {
        return ""
    }

    /**
     * The region is discarded, so getUserRegion still returns an empty string afterwards.
     */
    override fun setUserRegion(regionName: String?) { }
    override fun getUserId(): String {
        return ""
    }
}
