/*
 * Holds a title and composes it through PaddedTitle when invoked.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.Composable

internal class HeaderContent(private val title: String) {
    @Composable
    operator fun invoke() {
        PaddedTitle(title)
    }
}
