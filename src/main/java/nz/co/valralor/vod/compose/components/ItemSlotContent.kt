/*
 * Stores composable content and renders it when invoked from a TV lazy grid item scope.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope

private class ItemSlotContent(
    private val content: @Composable () -> Unit,
    private val flags: Int
) {
    @Composable
    operator fun invoke(item: TvLazyGridItemScope) {
        content.invoke()
    }
}
