package ih

/**
 * The sign-in service's error codes that the app answers.
 */
enum class ErrorCode(val code: Int) {
    GIGYA_PENDING_REGISTRATION(206001),
    GIGYA_UNAUTHORISED_USER(403005),
    GIGYA_ACCOUNT_ALREADY_EXISTS(403043),
    UNKNOWN(-1);

    companion object {
        fun of(code: Int?): ErrorCode = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
