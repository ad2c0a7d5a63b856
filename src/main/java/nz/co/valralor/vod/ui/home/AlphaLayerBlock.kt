package nz.co.valralor.vod.ui.home

import androidx.compose.ui.graphics.GraphicsLayerScope

// Graphics layer applied under the belt list's gradient mask
val AlphaLayerBlock: GraphicsLayerScope.() -> Unit = {
    alpha = 0.99f
}
