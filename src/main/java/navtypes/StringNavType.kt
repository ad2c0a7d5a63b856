package navtypes

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType

/**
 * A string argument of a route. Routes mark an absent value as "\u0002null\u0003", an empty one as
 * "\u0002\u0003" and the default as "\u0002def\u0003" before it; anything else is the encoded value.
 */
object StringNavType : NavType<String?>(isNullableAllowed = true) {
    private const val START = '\u0002'
    private const val END = '\u0003'

    override fun get(bundle: Bundle, key: String): String? = bundle.getString(key)

    override fun put(bundle: Bundle, key: String, value: String?) {
        bundle.putString(key, value)
    }

    override fun parseValue(value: String): String? {
        val text = if (value.contains('%')) Uri.decode(value) else value
        return when {
            text == "${START}null$END" -> null
            text == "$START$END" -> ""
            text.startsWith("${START}def$END") -> text.removePrefix("${START}def$END")
            else -> text
        }
    }

    override fun serializeAsValue(value: String?): String = when {
        value == null -> "%02null%03"
        value.isEmpty() -> "%02%03"
        else -> Uri.encode(value)
    }
}

/**
 * A boolean argument of a route, written as "true" or "false".
 */
object BoolNavType : NavType<Boolean>(isNullableAllowed = false) {
    override fun get(bundle: Bundle, key: String): Boolean = bundle.getBoolean(key)

    override fun put(bundle: Bundle, key: String, value: Boolean) {
        bundle.putBoolean(key, value)
    }

    override fun parseValue(value: String): Boolean = value.toBooleanStrict()
}
