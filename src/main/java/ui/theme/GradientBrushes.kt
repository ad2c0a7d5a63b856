/*
 * Holds four horizontal two-stop brushes, each built once when the object is first used. Three
 * take their stops from c_2 colors.
 */
package ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import mh.c_2

object GradientBrushes {
    val primaryGradient: Brush = Brush.horizontalGradient(
        listOf(c_2.u, c_2.v)
    )

    val secondaryGradient: Brush = Brush.horizontalGradient(
        listOf(c_2.t, c_2.s)
    )

    val tertiaryGradient: Brush = Brush.horizontalGradient(
        listOf(c_2.q, c_2.r)
    )

    /**
     * Both stops are transparent, so this brush paints nothing but can still be passed wherever a
     * Brush is expected.
     */
    val solidGradient: Brush = Brush.horizontalGradient(
        listOf(Color.Transparent, Color.Transparent)
    )
}
