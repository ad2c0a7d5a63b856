package ui.theme

import androidx.activity.o_2
import d1.i0_2
import d1.s_2
import d1.x_2
import mh.c_2

object GradientBrushes {
    val primaryGradient: i0_2 = s_2.a_2.e(
        o_2.X(x_2(c_2.u), x_2(c_2.v)), 0.0f, 0.0f, 14
    )

    val secondaryGradient: i0_2 = s_2.a_2.e(
        o_2.X(x_2(c_2.t), x_2(c_2.s)), 0.0f, 0.0f, 14
    )

    val tertiaryGradient: i0_2 = s_2.a_2.e(
        o_2.X(x_2(c_2.q), x_2(c_2.r)), 0.0f, 0.0f, 14
    )

    /**
     * Both stops are the same color, so this gradient renders as one uniform color.
     */
    val solidGradient: i0_2 = s_2.a_2.e(
        o_2.X(x_2(x_2.f), x_2(x_2.f)), 0.0f, 0.0f, 14
    )
}
