package ui.theme

import mh.a_2
import app.compose.focus.o_2
import y1.w_2

/**
 * Named text styles of the app. [materialTypography] and [h3] are accepted
 * but not kept.
 */
class Typography(
    materialTypography: o_2,
    val title: w_2,
    val h2: w_2,
    h3: w_2,
    val body: w_2,
    val bodyBold: w_2,
    val caption: w_2,
    val captionBold: w_2,
) {

    companion object {
        /**
         * The styles are not in declaration order: body gets a_2.e, bodyBold a_2.d, caption a_2.g
         * and captionBold a_2.f.
         */
        val DEFAULT: Typography = Typography(
            materialTypography = TypographyDefaults.defaultTypography,
            title = a_2.a,
            h2 = a_2.b,
            h3 = a_2.c,
            body = a_2.e,
            bodyBold = a_2.d,
            caption = a_2.g,
            captionBold = a_2.f,
        )
    }
}
