package app.providers

/**
 * What view models read from the app's context: strings and the installed version.
 */
interface ContextProvider {
    fun getString(id: Int): String

    /** The version code of the installed app. */
    fun getAppVersion(): Int
}
