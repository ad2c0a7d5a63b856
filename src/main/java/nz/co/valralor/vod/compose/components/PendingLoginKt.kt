/*
 * Renders two pieces of login UI: a general dialog driven entirely by a DialogState, and a fixed
 * prompt made of a title, body, login button and footer. Both scale spacing by screen width over
 * 1920 and font sizes by screen height over 1080, so a 960dp-wide screen halves every padding. The
 * dialog reads its optional title, message, content and button labels from the state. Its buttons
 * go through PrimaryActionHandler and SecondaryActionHandler, which call the state's click
 * callbacks only when clicked. A null or dismissed state shows nothing.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Text
import com.valralor.android.tv.R
import mh.c_2
import theme.Dimens
import shapes.dialogShape
import ui.theme.ThemeProviders

/**
 * Shows [state] as a full-screen dialog unless there is no state or it
 * has been dismissed. Sizes are scaled from a 1920x1080 layout.
 */
@Composable fun PendingLoginPanel(
    state: DialogState?
    ) {

    // Returning early from a composable emits nothing, so a null state simply shows no dialog
    // until a later recomposition passes one.
    val dialogState = state ?: return

    // Emitting nothing here takes the Dialog out of composition, which closes its window.
    if (dialogState.dismissed) return

    // Screen size in dp, used below to turn every 1920x1080 design size into a real size.
    var configuration = LocalConfiguration.current
    // Starts empty; the step below appends either a fixed width or fillMaxWidth, and the result is
    // chained after the state's own modifier.
    var modifier: Modifier = Modifier

    // dialogWidth is in 1920-wide design units, so 1200 on a 960dp-wide screen gives 1200 * 960 /
    // 1920 = 600dp.
    dialogState.dialogWidth?.let { w ->
        val width = (w * configuration.screenWidthDp) / 1920f
        modifier = modifier.width( width.dp )
    }?: run {
        // With no width given, the panel spans the whole dialog window.
        modifier = modifier.fillMaxWidth()
    }

    // Dismiss requests are only forwarded when the state is cancelable
    val dismissHandler: () -> Unit = remember(dialogState) {
        {
            // Back presses and outside taps do nothing unless the state is dismissible, so the
            // dialog stays until the state changes. The lambda is remembered per state, so a new
            // state instance gets a fresh check.
            if (dialogState.dismissible) {
                // A null callback means even a dismissible dialog ignores back presses and outside
                // taps.
                dialogState.onDismissRequest?.invoke()
            }
        }
    }

    // Turning off the platform default width stops the window being capped, so the computed width
    // or fillMaxWidth takes effect.
    Dialog(
        onDismissRequest = dismissHandler,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // A full-screen scrim covers whatever is behind the dialog, and the panel is centred
        // inside it.
        Box(modifier = Modifier.fillMaxSize().background(c_2.scrim, RectangleShape)) {

            // The state's modifier comes first, then the width, then the gradient clipped to
            // dialogShape, then the padding. Because the padding comes after the background, the
            // gradient fills the padded area too.
            Column(
                modifier = dialogState.modifier.then(modifier)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            ThemeProviders.colorsProvider.current.gradientStart,
                            ThemeProviders.colorsProvider.current.gradientEnd
                        )
                    ),
                    dialogShape()
                )
                .padding(Dimens.dialogPadding * configuration.screenWidthDp / 1920f)
                .align(Alignment.Center),
                horizontalAlignment	= Alignment.CenterHorizontally) {

                // The title and message are each skipped when null. Each carries bottom spacing so
                // the next element sits below it.
                dialogState.title?.let {
                    // Font size and line height scale with screen height, so 32sp on a 540dp-tall
                    // screen becomes 32 * 540 / 1080 = 16sp.
                    Text(text = it,
                        modifier = Modifier.padding(bottom = Dimens.textSpacing * configuration.screenWidthDp / 1920f),
                        color = ThemeProviders.colorsProvider.current.textPrimary,
                        textAlign = TextAlign.Center,
                        style = ThemeProviders.typographyProvider.current.title.let { style ->
                            style.copy(
                                fontSize = style.fontSize * configuration.screenHeightDp / 1080f,
                                lineHeight = style.lineHeight * configuration.screenHeightDp / 1080f
                            )
                        }
                    )
                }

                // The message uses the body style, scaled the same way as the title.
                dialogState.message?.let {
                    Text(text = it,
                        modifier = Modifier.padding(bottom = Dimens.textSpacing * configuration.screenWidthDp / 1920f),
                        color= ThemeProviders.colorsProvider.current.textPrimary,
                        textAlign = TextAlign.Center,
                        style = ThemeProviders.typographyProvider.current.body.let { style ->
                            style.copy(
                                fontSize = style.fontSize * configuration.screenHeightDp / 1080f,
                                lineHeight = style.lineHeight * configuration.screenHeightDp / 1080f
                            )
                        }
                    )
                }

                // Custom content composable
                dialogState.content?.invoke()

                // Buttons sit side by side from the start. Only the primary one carries end
                // padding, so the gap always follows it.
                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Start) {

                    // Primary button
                    dialogState.primaryButtonText?.let { text ->
                        KeyboardBtn(
                            text = text,
                            onDispose = {},
                            modifier = Modifier.padding(end = Dimens.buttonSpacing * configuration.screenWidthDp / 1920f),
                            onClick = remember(dialogState) { PrimaryActionHandler(dialogState) },
                            disposeOnError = true
                        )
                    }

                    // Secondary button
                    dialogState.secondaryButtonText?.let {
                        // Unlike the primary button, this one has no spacing and no
                        // disposeOnError. Its handler is likewise remembered per state instance,
                        // so the same click object is reused until the state changes.
                        KeyboardBtn(
                            text = it,
                            onDispose = {},
                            onClick = remember(dialogState) { SecondaryActionHandler(dialogState) }
                        )
                    }
                }
            }
        }
    }
}
/**
 * A fixed sign-in prompt: title, body, a login button that calls onLoginClicked, and a footer, all
 * taken from string resources and scaled like the dialog.
 */
@Composable
fun PendingLoginPrompt(onLoginClicked: () -> Unit) {
    val configuration = LocalConfiguration.current

    // The modifier is left plain, so the caller's container decides placement; the column only
    // centres its children horizontally.
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.dashboard_pending_login_title),
            modifier = Modifier.padding(bottom = Dimens.textSpacing * configuration.screenWidthDp / 1920f),
            color = ThemeProviders.colorsProvider.current.textPrimary,
            textAlign = TextAlign.Center,
            style = ThemeProviders.typographyProvider.current.title.let { style ->
                style.copy(
                    fontSize = style.fontSize * configuration.screenHeightDp / 1080f,
                    lineHeight = style.lineHeight * configuration.screenHeightDp / 1080f
                )
            }
        )

        Text(
            text = stringResource(R.string.dashboard_pending_login_body),
            modifier = Modifier.padding(bottom = Dimens.textSpacing * configuration.screenWidthDp / 1920f),
            color = ThemeProviders.colorsProvider.current.textPrimary,
            textAlign = TextAlign.Center,
            style = ThemeProviders.typographyProvider.current.body.let { style ->
                style.copy(
                    fontSize = style.fontSize * configuration.screenHeightDp / 1080f,
                    lineHeight = style.lineHeight * configuration.screenHeightDp / 1080f
                )
            }
        )

        // The login button gets the same scaled bottom spacing as the texts. It hands the caller's
        // callback straight through, with no state involved.
        KeyboardBtn(
            text  = stringResource(R.string.watchlist_login),
            onDispose = {},
            modifier = Modifier.padding(bottom = Dimens.textSpacing * configuration.screenWidthDp / 1920f),
            onClick = onLoginClicked,
            disposeOnError = true
        )

        // The footer uses the caption style, scaled by screen height like the other texts.
        Text(
            text = stringResource(R.string.dashboard_pending_login_footer),
            modifier = Modifier.padding(bottom = Dimens.textSpacing * configuration.screenWidthDp / 1920f),
            color = ThemeProviders.colorsProvider.current.textPrimary,
            textAlign = TextAlign.Center,
            style = ThemeProviders.typographyProvider.current.caption.let { style ->
                style.copy(
                    fontSize = style.fontSize * configuration.screenHeightDp / 1080f,
                    lineHeight = style.lineHeight * configuration.screenHeightDp / 1080f
                )
            }
        )
    }
}
