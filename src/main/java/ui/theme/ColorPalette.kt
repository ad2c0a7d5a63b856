/*
 * Holds the app's colours by role, passed positionally to the constructor, and maps further role
 * names onto them through getters, so several roles share one stored colour.
 */
package ui.theme

import androidx.compose.ui.graphics.Color
import androidx.tv.material3.ColorScheme

/**
 * The app's colours by role, in the order ThemeProviders passes them.
 */
class ColorPalette(
    val colors: ColorScheme,
    val textColor: Color,
    val textPrimary: Color,
    val primaryText: Color,
    val text: Color,
    val label: Color,
    val defaultText: Color,
    val activeText: Color,
    val focusedText: Color,
    val textDefault: Color,
    val textFocused: Color,
    val textAlternate: Color,
    val cardBackground: Color,
    val cardHighlight: Color,
    val gradientStart: Color,
    val gradientEnd: Color,
    val liveNowContent: Color,
    val progressIndicator: Color,
    val progressTrack: Color,
    val background: Color,
    val surface: Color,
) {
    /**
     * Each getter reads its constructor value on every access. For example, the focus border is
     * always the active text colour, and label border and bordered-label content both come from
     * label.
     */
    val focusBorder: Color get() = activeText
    val progress: Color get() = progressIndicator
    val textSecondary: Color get() = text
    val labelBackground: Color get() = cardHighlight
    val toastGradientStart: Color get() = gradientStart
    val toastGradientEnd: Color get() = gradientEnd
    val labelContent: Color get() = textPrimary
    val labelBorder: Color get() = label
    val borderedLabelContent: Color get() = label
}
