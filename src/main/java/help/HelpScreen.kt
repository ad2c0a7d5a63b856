package help

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.method.ScrollingMovementMethod
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.tv.material3.Text
import com.google.android.material.textview.MaterialTextView
import com.valralor.android.tv.R
import app.config.AppConfig
import theme.Dimens
import effects.ProcessNavigation
import focus.FocusDispatcher
import focus.dispatchedFocus
import java.util.Calendar
import app.navigation.MainNavigation
import nz.co.valralor.vod.App
import nz.co.valralor.vod.compose.components.KeyboardBtn
import nz.co.valralor.vod.compose.components.SlideVisibility.SlideInVisibility
import nz.co.valralor.vod.ui.help.HelpViewModel
import theme.urlAnnotatedString
import ui.theme.ThemeProviders

@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun HelpScreen(
    model: HelpViewModel = hiltViewModel(),
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    focusDispatcher: FocusDispatcher,
) {
    MainNavigation(model)
    ProcessNavigation(model, lifecycleOwner)
    // This one flag is the visibility input for all four slide-in sections below.
    val modalIsVisible by model.resumed.collectAsState()
    // Keyed on Unit, so the shown event fires once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        App.eventListener.onHelpScreenShown()
    }

    val helpUiState by model.helpUiState.collectAsState()

    // Both offsets scale with screen width against a 1920 dp reference. On a 1920 dp wide screen
    // the top padding is 356 dp and the start padding is 72 dp; on a 960 dp screen they halve to
    // 178 and 36.
    Column(
        modifier = Modifier.padding(
            top = (LocalConfiguration.current.screenWidthDp * 356 / 1920f).dp,
            start = (LocalConfiguration.current.screenWidthDp * 72 / 1920f).dp,
        ),
    ) {
        // Delays step by 50 ms from 0 to 150, so the sections appear top to bottom in turn.
        SlideInVisibility(modalIsVisible, delayMillis = 0) {
            HelpTitleContent()
        }
        SlideInVisibility(modalIsVisible, delayMillis = 50) {
            HelpBodyContent(helpUiState)
        }
        // remember keeps the target registered once under this key for the life of the
        // composition, instead of adding it again on every recomposition.
        val legalFocusObj = remember { focusDispatcher.addTarget("help-legal-btn", false) }
        // Runs on each recomposition, keeping the button's parent set to the help navigation
        // entry.
        legalFocusObj.update(parentId = "nav-help")
        SlideInVisibility(modalIsVisible, delayMillis = 100) {
            // Leaving the composition asks the dispatcher to focus this button when it is back.
            KeyboardBtn(
                stringResource(R.string.help_legal),
                outerModifier = Modifier.dispatchedFocus(legalFocusObj),
                selected = false,
                onClick = HelpLegalClickRef(model),
                onDispose = NavigateOnClick(focusDispatcher, legalFocusObj),
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        SlideInVisibility(modalIsVisible, delayMillis = 150) {
            HelpCopyrightContent(model)
        }
    }
}

@Composable
fun LegalText(legalText: SpannableString, dismissLegalDialog: () -> Unit) {
    val c = ThemeProviders.colorsProvider.current.textPrimary
    // While this is composed, the back key calls dismissLegalDialog.
    BackHandler(onBack = dismissLegalDialog)
    // The factory runs once per view, so the text color is read only at creation. The update block
    // runs on recomposition and replaces only the text.
    AndroidView(
        modifier = Modifier.padding(bottom = (LocalConfiguration.current.screenWidthDp * 24 / 1920f).dp),
        factory = { context ->
            MaterialTextView(context).apply {
                // setHeight takes pixels, not dp. With the scrolling movement method, text taller
                // than this height scrolls inside the view.
                setHeight(512)
                movementMethod = ScrollingMovementMethod()
                setTextColor(c.toArgb())
            }
        },
        update = { it.text = legalText },
    )
}

@Composable
private fun HelpBodyContent(helpUiState: HelpUiState?) {
    // Static paragraphs and links are joined in a fixed order. Each link is appended only when the
    // state is non-null, because the state's fields themselves are never null. With a null state
    // the text is just the four static strings.
    val text = buildAnnotatedString {
        append(stringResource(R.string.help_body_1))
        helpUiState?.helpUrl?.let { append(urlAnnotatedString(it)) }
        append(stringResource(R.string.help_body_3))
        append(stringResource(R.string.help_body_4))
        helpUiState?.helpContact?.let { append(urlAnnotatedString(it)) }
        append(stringResource(R.string.help_body_6))
        helpUiState?.termsUrl?.let { append(urlAnnotatedString(it)) }
    }
    val style = ThemeProviders.typographyProvider.current.body
    Text(
        text = text,
        modifier = Modifier.padding(bottom = (Dimens.md * LocalConfiguration.current.screenWidthDp / 1920f).dp),
        color = ThemeProviders.colorsProvider.current.textPrimary,
        style = style.copy(
            fontSize = style.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
            lineHeight = style.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f,
        ),
    )
}

@Composable
private fun HelpCopyrightContent(model: HelpViewModel) {
    val text = buildAnnotatedString {
        append(stringResource(R.string.help_copyright, Calendar.getInstance().get(Calendar.YEAR)))
        // Every API environment shows the same version name
        val appVersion = when (AppConfig.apiBaseUrl()) {
            "https://staging.service.example/v5/" -> "2.3.0"
            "https://qa-legacy.service.example/v4/" -> "2.3.0"
            "https://qa.service.example/v5/" -> "2.3.0"
            else -> "2.3.0"
        }
        append(stringResource(R.string.help_appVersion, appVersion))
    }
    val style = ThemeProviders.typographyProvider.current.body
    Text(
        text = text,
        modifier = Modifier.padding(bottom = (Dimens.paddingSm * LocalConfiguration.current.screenWidthDp / 1920f).dp),
        color = ThemeProviders.colorsProvider.current.textPrimary,
        style = style.copy(
            fontSize = style.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
            lineHeight = style.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f,
        ),
    )
}
