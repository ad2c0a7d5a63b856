package ui.theme

import mh.a_2
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.tv.material3.Typography

object TypographyDefaults {

    // Only the font family of the body-bold style is set; every other field keeps its default.
    val defaultTextStyle: SpanStyle = SpanStyle(fontFamily = a_2.d.fontFamily)

    /**
     * There are fifteen positional styles, and several a_2 values fill more than one slot, so the
     * order must follow Typography's parameters.
     */
    val defaultTypography: Typography = Typography(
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
    fun annotatedString(text: String): AnnotatedString {
        return AnnotatedString(
            text,
            listOf(AnnotatedString.Range(defaultTextStyle, 0, text.length)),
            emptyList()
        )
    }
}
