/*
 * Draws the content first, then over its full bounds a vertical gradient on top, clear down to 25%
 * of the height, blending to black by 60% and below.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object FadeOverlayDrawer : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        val brush = Brush.verticalGradient(
            0.25f to Color.Transparent,
            0.60f to Color.Black
        )
        scope.drawRect(brush = brush)
    }
}
