package ih

import com.gigya.android.sdk.network.GigyaError

/**
 * A failed sign-in, with the sign-in service's message; without one, a login that gave no account.
 */
class LoginError(error: GigyaError? = null) :
    BaseError(ErrorCode.of(error?.errorCode), error?.localizedMessage ?: "No account was signed in")
