/*
 * Graphics-layer block that sets the layer's alpha to 0.99 when invoked.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.ui.graphics.GraphicsLayerScope

object AlphaLayerSetter : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = 0.99F
    }
}
