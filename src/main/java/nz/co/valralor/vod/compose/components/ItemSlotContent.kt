package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.Composable
import u4.r0_2

private class ItemSlotContent(
    private val content: @Composable () -> Unit,
    private val flags: Int
) {
    /**
     * Ignores both item and flags; always just draws content.
     */
    @Composable
    operator fun invoke(item: r0_2) {
        content.invoke()
    }
}
