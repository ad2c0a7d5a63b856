/*
 * Runs the given lambda as a Compose DisposableEffectResult whenever its dispose is called.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.DisposableEffectResult

class DisposableHandler(
    val onDispose: () -> Unit
) : DisposableEffectResult {
    override fun dispose() {
        onDispose()
    }
}
