/*
 * Supplies static composition locals for the theme. Each factory runs only when the local is read
 * without a provided value.
 */
package ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.tv.material3.darkColorScheme
import mh.c_2

object ThemeProviders {

    /**
     * The fallback palette is a dark Material color scheme followed by twenty c_2 colors passed by
     * position, so their order must match ColorPalette's parameters.
     */
    val colorsProvider = staticCompositionLocalOf {
        val colors = darkColorScheme()

        ColorPalette(
            colors,
            c_2.a,
            c_2.b,
            c_2.c,
            c_2.d,
            c_2.e,
            c_2.f,
            c_2.g,
            c_2.h,
            c_2.i,
            c_2.j,
            c_2.k,
            c_2.l,
            c_2.m,
            c_2.n,
            c_2.o,
            c_2.p,
            c_2.q,
            c_2.r,
            c_2.x,
            c_2.y
        )
    }

    val typographyProvider = staticCompositionLocalOf { Typography.DEFAULT }
}
