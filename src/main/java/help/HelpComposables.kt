/*
 * Renders the help screen's title from a string resource, colored and styled by the current theme
 * providers, with its bottom padding and its type scaled to the device's screen size.
 */
package help

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.valralor.android.tv.R
import theme.Dimens
import ui.theme.ThemeProviders

@Composable
internal fun HelpTitleContent() {
    val titleText = stringResource(R.string.help_title)
    val color = ThemeProviders.colorsProvider.current.textPrimary
    val style = ThemeProviders.typographyProvider.current.title
    Text(
        text = titleText,
        modifier = Modifier.padding(bottom = (Dimens.md * LocalConfiguration.current.screenWidthDp / 1920f).dp),
        color = color,
        // Font size and line height scale with the screen height against a 1080p reference
        style = style.copy(
            fontSize = style.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
            lineHeight = style.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f,
        ),
    )
}
