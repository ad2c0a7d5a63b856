/*
 * Draws the content, then a full-size vertical gradient on top of it: transparent down to 30% of
 * the height, reaching black at 60% and below.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object ScrimOverlayDrawer : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        val brush = Brush.verticalGradient(
            0.30f to Color.Transparent,
            0.60f to Color.Black
        )
        scope.drawRect(brush = brush)
    }
}
