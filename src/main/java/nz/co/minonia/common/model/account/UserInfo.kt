package nz.co.minonia.common.model.account

/**
 * The signed-in user's profile as the session keeps it.
 */
data class UserInfo(
    val uid: String,
    val birthYear: String,
    val gender: String,
    val photoUrl: String,
    val name: String,
) {
    /** The token that identifies the user to the content API. */
    val userToken: String get() = uid

    companion object {
        /** Values of [newInfo] win; an empty one keeps the value of [oldInfo]. */
        fun mergeUserInfo(oldInfo: UserInfo?, newInfo: UserInfo): UserInfo {
            if (oldInfo == null) return newInfo
            return UserInfo(
                uid = newInfo.uid.ifEmpty { oldInfo.uid },
                birthYear = newInfo.birthYear.ifEmpty { oldInfo.birthYear },
                gender = newInfo.gender.ifEmpty { oldInfo.gender },
                photoUrl = newInfo.photoUrl.ifEmpty { oldInfo.photoUrl },
                name = newInfo.name.ifEmpty { oldInfo.name },
            )
        }
    }
}
