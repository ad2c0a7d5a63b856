/*
 * Adapts a lambda into a Compose DisposableEffectResult, running it when the effect is disposed.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.DisposableEffectResult

class DisposableCallback(
    val onDispose: () -> Unit
) : DisposableEffectResult {
    override fun dispose() {
        onDispose()
    }
}
