package nz.co.minonia.common.model

import java.util.Locale

// Picks the stream url for the requested type, falling back to the SSAB url and then to the given url
fun getLiveTvUrl(type: String?, lsai: LSAI?, ssai: String?): String? {
    // Type matching ignores case. When every source is null or empty, the result is an empty
    // string, never null.
    return when {
        type?.toLowerCase(Locale.ROOT) == "CSAB".toLowerCase(Locale.ROOT) && !lsai?.csab.isNullOrEmpty() -> {
            lsai?.csab
        }
        type?.toLowerCase(Locale.ROOT) == "SSAB".toLowerCase(Locale.ROOT) && !lsai?.ssab.isNullOrEmpty() -> {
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
