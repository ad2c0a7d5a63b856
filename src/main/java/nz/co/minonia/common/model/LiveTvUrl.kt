package nz.co.minonia.common.model

import java.util.Locale

// Picks the stream url for the requested type, falling back to the SSAB url and then to the given url
fun getLiveTvUrl(type: String?, lsai: LSAI?, ssai: String?): String? {
    // Type matching ignores case. When every source is null or empty, the result is an empty
    // string, never null.
    return when {
        type?.lowercase(Locale.ROOT) == "CSAB".lowercase(Locale.ROOT) && !lsai?.csab.isNullOrEmpty() -> {
            lsai?.csab
        }
        type?.lowercase(Locale.ROOT) == "SSAB".lowercase(Locale.ROOT) && !lsai?.ssab.isNullOrEmpty() -> {
            lsai?.ssab
        }
        !lsai?.ssab.isNullOrEmpty() -> {
            lsai?.ssab
        }
        !ssai.isNullOrEmpty() -> {
            ssai
        }
        else -> {
            ""
        }
    }
}
