package logging

import android.util.Log

/**
 * The app's log. Levels: 0 verbose, 1 debug, 2 info, 3 warning, 4 and above error.
 */
object Logger {
    private const val TAG = "App"

    /** Lets callers that hold a logger instance use the same object. */
    val instance: Logger get() = this

    fun log(message: String) {
        log(1, TAG, message, null)
    }

    fun log(throwable: Throwable) {
        log(4, TAG, throwable.message ?: throwable.toString(), throwable)
    }

    fun log(level: Int, tag: String, message: String, throwable: Throwable?) {
        val priority = when (level) {
            0 -> Log.VERBOSE
            1 -> Log.DEBUG
            2 -> Log.INFO
            3 -> Log.WARN
            else -> Log.ERROR
        }
        Log.println(priority, tag, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
    }

    operator fun invoke(level: Int, tag: String, message: String, throwable: Throwable?) {
        log(level, tag, message, throwable)
    }
}
