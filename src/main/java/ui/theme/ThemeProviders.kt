package ui.theme

import l0.k3_2
import mh.c_2

object ThemeProviders {

    val colorsProvider = k3_2 {
        // Arguments are positional, so reordering them changes which slot each color fills.
        val colors = x4.a_2(
            y4.a_2.t,
            y4.a_2.j,
            y4.a_2.u,
            y4.a_2.k,
            y4.a_2.e,
            y4.a_2.w,
            y4.a_2.l,
            y4.a_2.x,
            y4.a_2.m,
            y4.a_2.A,
            y4.a_2.p,
            y4.a_2.B,
            y4.a_2.q,
            y4.a_2.a,
            y4.a_2.g,
            y4.a_2.y,
            y4.a_2.n,
            y4.a_2.z,
            y4.a_2.o,
            y4.a_2.t,
            y4.a_2.f,
            y4.a_2.d,
            y4.a_2.b,
            y4.a_2.h,
            y4.a_2.c,
            y4.a_2.i,
            y4.a_2.r,
            y4.a_2.s,
            y4.a_2.v
        )

        // Also positional. c_2.s through c_2.w are not passed here, though the gradients use some
        // of them.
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

    /**
     * Every read of this provider yields the one shared DEFAULT instance.
     */
    val typographyProvider = k3_2 { Typography.DEFAULT }
}
