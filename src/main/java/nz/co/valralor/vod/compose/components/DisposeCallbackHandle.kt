/*
 * Adapts a plain callback into the DisposableEffectResult that Compose runs on disposal.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.DisposableEffectResult

class DisposeCallbackHandle(
    private val onDispose: () -> Unit,
) : DisposableEffectResult {
    override fun dispose() = onDispose.invoke()
}
