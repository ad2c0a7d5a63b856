/*
 * Gives view models strings, formatted strings and the installed app's version code, all read from
 * the Android context it wraps.
 */
package remote

import android.content.Context
import app.providers.ContextProvider

/**
 * The application context as view models see it.
 */
class Cache(private val context: Context) : ContextProvider {
    override fun getString(id: Int): String = context.getString(id)

    /**
     * The args fill the resource's format placeholders in order.
     */
    override fun getFormattedString(args: Array<String>, id: Int): String = context.getString(id, *args)

    @Suppress("DEPRECATION")
    override fun getAppVersion(): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
}
