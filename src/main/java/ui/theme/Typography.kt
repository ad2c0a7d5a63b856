/*
 * Gathers the app's named text styles. Six of the eight constructor inputs are kept as properties,
 * five role aliases reuse those, and DEFAULT fills every slot from a_2.
 */
package ui.theme

import mh.a_2
import androidx.compose.ui.text.TextStyle

/**
 * Named text styles of the app. [materialTypography] and [h3] are accepted
 * but not kept.
 */
class Typography(
    materialTypography: androidx.tv.material3.Typography,
    val title: TextStyle,
    val h2: TextStyle,
    h3: TextStyle,
    val body: TextStyle,
    val bodyBold: TextStyle,
    val caption: TextStyle,
    val captionBold: TextStyle,
) {
    /**
     * Aliases are set from the constructor's arguments, so passing a different body, bodyBold or
     * captionBold changes these roles too.
     */
    val sectionLabel: TextStyle = body
    val sectionLabelHighlighted: TextStyle = bodyBold
    val label: TextStyle = captionBold
    val liveNow: TextStyle = captionBold
    val subtitle: TextStyle = bodyBold

    companion object {
        /**
         * body takes a_2.e and bodyBold a_2.d, and caption and captionBold pair g with f in the
         * same reversed way.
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
