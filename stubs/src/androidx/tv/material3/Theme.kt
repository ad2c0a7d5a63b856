/* Stand-in for androidx.tv:tv-material's colour scheme and typography: Compose material3's. */
package androidx.tv.material3

typealias ColorScheme = androidx.compose.material3.ColorScheme

typealias Typography = androidx.compose.material3.Typography

fun darkColorScheme(): ColorScheme = androidx.compose.material3.darkColorScheme()
