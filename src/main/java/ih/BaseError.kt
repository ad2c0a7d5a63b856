package ih

/**
 * A failure that the sign-in service or the API named with a code.
 */
open class BaseError(@JvmField val code: ErrorCode, message: String) : Exception(message)
