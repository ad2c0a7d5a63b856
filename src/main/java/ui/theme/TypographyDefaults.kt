package ui.theme

import mh.a_2
import app.compose.focus.o_2
import y1.q_2

object TypographyDefaults {

    // Only the font family of the body-bold style is set; every other field keeps its default.
    val defaultTextStyle: q_2 = q_2(
        0L, 0L, null, null, null, a_2.d.a.f_3, null, 0L, null, null, null, 0L, null, null, 65503
    )

    /**
     * There are fifteen positional styles, and several a_2 values fill more than one slot, so the
     * order must follow o_2's parameters.
     */
    val defaultTypography: o_2 = o_2(
        a_2.a,
        a_2.a,
        a_2.a,
        a_2.b,
        a_2.b,
        a_2.b,
        a_2.c,
        a_2.c,
        a_2.c,
        a_2.d,
        a_2.e,
        a_2.e,
        a_2.f,
        a_2.g,
        a_2.g,
    )

    /**
     * One span covers the whole text from 0 to text.length. An empty string gets an empty span.
     */
    fun annotatedString(text: String): y1.b_2 {
        return y1.b_2(
            text,
            androidx.activity.o_2.W(y1.b_2.b_3(0, text.length, defaultTextStyle)),
            yf.v_2.b
        )
    }
}
