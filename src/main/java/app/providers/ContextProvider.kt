package app.providers

/**
 * What view models read from the app's context: strings and the installed version.
 */
interface ContextProvider {
    fun getString(id: Int): String

    /** The string [id] with [args] put in its placeholders. */
    fun getFormattedString(args: Array<String>, id: Int): String

    /** The version code of the installed app. */
    fun getAppVersion(): Int
}
