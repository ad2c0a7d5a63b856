package nz.co.valralor.vod.analytic

class UserInfoProviderDummy : UserInfoProvider {
    override fun getUserBirthYear(): String {
        return ""
    }
    override fun getUserGender(): String {
        return ""
    }
    override var userRegion: String?
        get() {
            return ""
        }
        set(region) { }
    override fun getUserId(): String {
        return ""
    }
}
