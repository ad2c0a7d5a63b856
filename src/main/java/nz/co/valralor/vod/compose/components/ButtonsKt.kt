/*
 * Compose buttons for a screen that is driven by focus. KeyboardBtn, PrimaryBtn and
 * SecondaryNavBtn each keep a remembered focused flag that a focus listener updates, and each
 * attaches a FocusRequester. On click, each one marks itself focused, runs onClick and then
 * requests focus again. The flag, together with the selected argument, picks the background brush
 * and text colour from GradientBrushes and ThemeProviders. Sizes are multiplied by
 * screenWidthDp/1920 and font metrics by screenHeightDp/1080, so they follow the screen size.
 * CategoryButton chooses between SubtitleText and PrimaryBtn.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dimens.CornerRadius
import theme.Dimens
import kotlinx.coroutines.job
import shapes.buttonShape
import ui.theme.GradientBrushes
import ui.theme.ThemeProviders

/**
 * Button with an optional icon and label centred in a box clipped to buttonShape(). outerModifier
 * is applied ahead of modifier in the chain.
 */
@Composable
fun KeyboardBtn(
    text: String?,
        onDispose: () -> Unit,
        iconRes: Int? = null,
        selected: Boolean = false,
        onFocusChanged: (Boolean) -> Unit = {},
        onClick: () -> Unit = {},
        disposeOnError: Boolean = false,
        modifier: Modifier = Modifier,
        outerModifier: Modifier = Modifier
) {
    // The caller's onDispose runs once, when this button leaves composition. The Unit key keeps
    // the effect from restarting on recomposition.
    DisposableEffect(Unit) {
        onDispose {
            onDispose.invoke()
        }
    }
    // Composition reads this flag to choose the brush and text colour, so writes from focus events
    // or clicks recompose the button.
    val focused = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // The effect body is empty, so its job completes right after launch. The completion handler
    // then asks for focus once, after the first composition.
    if (disposeOnError) {
        // Request focus once the effect's job has completed
        LaunchedEffect(Unit) {
            this.coroutineContext.job.invokeOnCompletion {
                focusRequester.requestFocus()
            }
        }
    }
    val combined = outerModifier.then(modifier)
    // The listener sits ahead of focusable in the chain, so it observes that node's focus. It
    // reports true whenever selected is set, even after focus has left: selected=true with focus
    // lost still sends true.
    val withFocusListener = combined.onFocusChanged {
        focused.value = it.isFocused
        onFocusChanged.invoke(focused.value || selected)
    }
    // Clipping comes before background, so the gradient is confined to the button shape.
    val clipped = withFocusListener.clip(buttonShape())
    val withRequester = clipped.focusRequester(focusRequester)
    val focusableModifier = withRequester.focusable(enabled = true)
    // A click sets the flag at once and requests focus after onClick, so a pointer click leaves
    // the button both highlighted and focused.
    val clickableModifier = focusableModifier.clickable {
        focused.value = true
        onClick()
        focusRequester.requestFocus()
    }
    // Neither focused nor selected gives solidGradient; either one gives primaryGradient.
    val backgroundModifier = clickableModifier.background(if (!focused.value && !selected) GradientBrushes.solidGradient else GradientBrushes.primaryGradient)
    Box(backgroundModifier, contentAlignment = Alignment.Center) {
        Row {
            // At 960dp screen width the icon is 960*48/1920 = 24dp square.
            if (iconRes != null) {
                // Sizes are scaled from a 1920-wide design
                Image(painterResource(id = iconRes), null, Modifier.size((LocalConfiguration.current.screenWidthDp * 48 / 1920.0f).dp))
            }
            if (!(text == null)) {
                // Label colour follows the same rule as the brush: textFocused when focused or
                // selected, textDefault otherwise.
                val color = if (!(!focused.value && !selected)) ThemeProviders.colorsProvider.current.textFocused else ThemeProviders.colorsProvider.current.textDefault
                // At 960dp width the label padding is 8dp horizontal and 4dp vertical. At 540dp
                // height the h2 font size and line height are halved.
                val style = ThemeProviders.typographyProvider.current.h2
                // Font metrics are scaled from a 1080-high design
                Text(
                    text = text,
                    color = color,
                    // The label keeps a margin inside the button's background.
                    modifier = Modifier.padding(
                        horizontal = (16 * LocalConfiguration.current.screenWidthDp / 1920.0f).dp,
                        vertical = (8 * LocalConfiguration.current.screenWidthDp / 1920.0f).dp
                    ),
                    style = style.copy(
                        fontSize = style.fontSize * LocalConfiguration.current.screenHeightDp / 1080.0f,
                        lineHeight = style.lineHeight * LocalConfiguration.current.screenHeightDp / 1080.0f
                    )
                )
            }
        }
    }
}

/**
 * Left-aligned button with an optional icon followed by a label. enabled adds a third look
 * (secondaryGradient and textAlternate) for when the button is neither focused nor selected.
 * iconSize defaults to iconRes and is the resource drawn while focused or selected.
 */
@Composable
fun PrimaryBtn(
    text: String?,
        modifier: Modifier = Modifier,
        iconRes: Int? = null,
        iconSize: Int? = iconRes,
        rounded: Boolean = true,
        selected: Boolean = false,
        enabled: Boolean = false,
        onFocusChanged: (Boolean) -> Unit = {},
        onClick: () -> Unit = {},
        onLongClick: () -> Unit = {},
        disposeOnError: Boolean = false
) {
    // onLongClick runs once here, when the button leaves composition; nothing else in this
    // function calls it.
    DisposableEffect(Unit) {
        onDispose {
            onLongClick.invoke()
        }
    }
    val focused = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    if (disposeOnError) {
        // Request focus once the effect's job has completed
        LaunchedEffect(Unit) {
            this.coroutineContext.job.invokeOnCompletion {
                focusRequester.requestFocus()
            }
        }
    }
    val withFocusListener = modifier.onFocusChanged {
        focused.value = it.isFocused
        onFocusChanged.invoke(focused.value || selected)
    }
            // With rounded set, the four CornerRadius values are scaled by screenWidthDp/1920; a
            // 1280dp screen, for example, gets two thirds of each. Otherwise buttonShape() is
            // used.
            val shape = if (rounded)
            {
                RoundedCornerShape(
                    topStart = CornerRadius.topStart * LocalConfiguration.current.screenWidthDp / 1920.0f,
                    topEnd = CornerRadius.topEnd * LocalConfiguration.current.screenWidthDp / 1920.0f,
                    bottomEnd = CornerRadius.bottomEnd * LocalConfiguration.current.screenWidthDp / 1920.0f,
                    bottomStart = CornerRadius.bottomStart * LocalConfiguration.current.screenWidthDp / 1920.0f
                )
            } else
            {
                buttonShape()
            }
    val clipped = withFocusListener.clip(shape)
    val withRequester = clipped.focusRequester(focusRequester)
    val focusableModifier = withRequester.focusable(enabled = true)
    val clickableModifier = focusableModifier.clickable {
        focused.value = true
        onClick()
        focusRequester.requestFocus()
    }
    // Focused or selected gives primaryGradient. When idle, enabled gives secondaryGradient and
    // otherwise solidGradient.
    val backgroundModifier = clickableModifier.background(if (!focused.value && !selected) {
                if (enabled) {
                        GradientBrushes.secondaryGradient

                } else {
                    GradientBrushes.solidGradient
                }

                } else {
                    GradientBrushes.primaryGradient
                
            }
)
    Box(backgroundModifier, contentAlignment = Alignment.CenterStart) {
        // With an icon, the row's vertical padding is iconVerticalPadding. Only when iconRes is
        // null does the elvis below fall back to verticalPadding.
        val iconVerticalPadding = if (iconRes == null) null else Dimens.iconVerticalPadding * LocalConfiguration.current.screenWidthDp / 1920.0f
        Row(
            Modifier.padding(
                horizontal = Dimens.horizontalPadding * LocalConfiguration.current.screenWidthDp / 1920.0f,
                vertical = iconVerticalPadding ?: (Dimens.verticalPadding * LocalConfiguration.current.screenWidthDp / 1920.0f)
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (iconRes != null) {
                // A focused or selected button draws the iconSize resource, and falls back to
                // iconRes when iconSize is null.
                val painter = if (!focused.value && !selected) {
                    painterResource(id = iconRes)
                } else {
                    painterResource(id = iconSize ?: iconRes)
                }
                // Start spacing is added only when a label follows. Because padding comes after
                // size, it sits inside the fixed 40-unit box and shrinks the drawn icon rather
                // than widening the row.
                val iconSpacing = if (text == null) null else Dimens.iconSpacing * LocalConfiguration.current.screenWidthDp / 1920.0f
                Image(
                    painter,
                    "Action button image",
                    modifier = Modifier
                        .size((LocalConfiguration.current.screenWidthDp * 40 / 1920.0f).dp)
                        .padding(start = iconSpacing ?: 0.dp)
                )
            }
            if (text != null) {
                // Same three-way rule as the brush: textFocused when focused or selected,
                // textAlternate when enabled, textDefault otherwise.
                val color = if (!focused.value && !selected) {
                    if (enabled) {
                        ThemeProviders.colorsProvider.current.textAlternate
                    } else {
                        ThemeProviders.colorsProvider.current.textDefault
                    }
                } else {
                    ThemeProviders.colorsProvider.current.textFocused
                }
                // Type scales by screenHeightDp/1080, so at 1080dp height the bodyBold style is
                // unchanged.
                val style = ThemeProviders.typographyProvider.current.bodyBold
                Text(
                    text,
                    Modifier.padding(horizontal = Dimens.horizontalPadding * LocalConfiguration.current.screenWidthDp / 1920.0f),
                    color = color,
                    style = style.copy(
                        fontSize = style.fontSize * LocalConfiguration.current.screenHeightDp / 1080.0f,
                        lineHeight = style.lineHeight * LocalConfiguration.current.screenHeightDp / 1080.0f
                    )
                )
            }
        }
    }
}

/**
 * Navigation button that shows either a PosterImage for label or a row with an icon and text.
 * hidden fades the content to alpha 0 and transparent hides the background, but the button stays
 * focusable and clickable in both cases.
 */
@Composable
fun SecondaryNavBtn(
    text: String?,
        modifier: Modifier = Modifier,
        outerModifier: Modifier = Modifier,
        hidden: Boolean = false,
        transparent: Boolean = false,
        label: String? = null,
        iconRes: Int? = null,
        iconSize: Int? = null,
        selected: Boolean = false,
        tertiary: Boolean = false,
        onFocusChanged: (Boolean) -> Unit = {},
        onClick: () -> Unit = {},
        onLongClick: () -> Unit = {},
        disposeOnError: Boolean = false
) {
    // As in PrimaryBtn, onLongClick runs only when the button leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            onLongClick.invoke()
        }
    }
    val focused = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    if (disposeOnError) {
        // Request focus once the effect's job has completed
        LaunchedEffect(Unit) {
            this.coroutineContext.job.invokeOnCompletion {
                focusRequester.requestFocus()
            }
        }
    }
    val combined = outerModifier.then(modifier)
    // The focus state is read through isPressed. selected still forces true to be reported.
    val withFocusListener = combined.onFocusChanged {
        focused.value = it.isFocused
        onFocusChanged.invoke(isPressed(focused) || selected)
    }
    val clipped = withFocusListener.clip(buttonShape())
    val withRequester = clipped.focusRequester(focusRequester)
    val focusableModifier = withRequester.focusable(enabled = true)
    val clickableModifier = focusableModifier.clickable {
        focused.value = true
        onClick()
        focusRequester.requestFocus()
    }
    // The brush is picked inside drawBehind, so the focused flag is also read during drawing. When
    // idle, tertiary gives tertiaryGradient instead of solidGradient.
    val withBackground = clickableModifier.drawBehind {
        val brush = if (!isPressed(focused) && !selected) {
                if (tertiary) {
                        GradientBrushes.tertiaryGradient

                } else {
                    GradientBrushes.solidGradient
                }
            } else {
                GradientBrushes.primaryGradient
                
            }
        // transparent draws the rect at alpha 0, which leaves only the content visible.
        drawRect(brush, alpha = if (transparent) 0.0f else 1.0f)
    }
    Box(withBackground, contentAlignment = Alignment.CenterStart) {
        // A non-null label replaces the icon and text entirely. PosterImage gets a height argument
        // of 70 and a modifier height of 70 scaled by width/1920, for example 35dp on a 960dp
        // screen.
        if (!(label == null)) {
            PosterImage(label, height = 70, modifier = Modifier
                    .height((LocalConfiguration.current.screenWidthDp * 70 / 1920.0f).dp)
                    .padding(start = Dimens.horizontalPadding * LocalConfiguration.current.screenWidthDp / 1920.0f)
                    .alpha(if (hidden) 0.0f else 1.0f))
        }
        if (label == null) {
            Row(
                Modifier
                    .padding(Dimens.horizontalPadding * LocalConfiguration.current.screenWidthDp / 1920.0f)
                    .alpha(if (hidden) 0.0f else 1.0f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (iconRes != null) {
                    // tertiary also switches to the iconSize resource while idle. A null iconSize
                    // falls back to iconRes.
                    val painter = if (!isPressed(focused) && !selected && !tertiary) {
                        painterResource(id = iconRes)
                    } else {
                        painterResource(id = iconSize ?: iconRes)
                    }
                    Image(painter, null, modifier = Modifier.size((LocalConfiguration.current.screenWidthDp * 40 / 1920.0f).dp))
                }
                if (!(text == null)) {
                    // Colour rule: textFocused when focused or selected, textAlternate when
                    // tertiary, textDefault otherwise.
                    val color = if (!isPressed(focused) && !selected) {
                        if (tertiary) {
                            ThemeProviders.colorsProvider.current.textAlternate
                        } else {
                            ThemeProviders.colorsProvider.current.textDefault
                        }
                    } else {
                        ThemeProviders.colorsProvider.current.textFocused
                    }
                    // Focused or selected text switches from body to bodyBold; both styles are
                    // then scaled by screenHeightDp/1080.
                    val style = if (!isPressed(focused) && !selected) {
                        ThemeProviders.typographyProvider.current.body
                    } else {
                        ThemeProviders.typographyProvider.current.bodyBold
                    }
                    Text(
                        text,
                        Modifier.padding(horizontal = Dimens.horizontalPadding * LocalConfiguration.current.screenWidthDp / 1920.0f),
                        color = color,
                        style = style.copy(
                            fontSize = style.fontSize * LocalConfiguration.current.screenHeightDp / 1080.0f,
                            lineHeight = style.lineHeight * LocalConfiguration.current.screenHeightDp / 1080.0f
                        )
                    )
                }
            }
        }
    }
}

/**
 * Returns the flag's current value. Reading it in composition or in a draw lambda subscribes that
 * scope to later changes of the state.
 */
fun isPressed(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * One category of the categories list, a button with the category's name. The header form shows
 * the selected category's name above the list and takes no focus.
 */
@Composable
fun CategoryButton(
    secondaryText: String?,
    primaryText: String?,
    modifier: Modifier = Modifier,
    isHeader: Boolean = false,
    isActive: Boolean = false,
    isSelected: Boolean = false,
    isFocused: Boolean = false,
    onFocusChanged: (Boolean) -> Unit = {},
    onClick: () -> Unit = {},
) {
    // primaryText wins when both are given. If both are null, a null text is passed on, and
    // PrimaryBtn then draws no label.
    val text = primaryText ?: secondaryText
    if (isHeader) {
        SubtitleText(text, modifier)
    } else {
        // rounded = false selects buttonShape(), and isFocused is passed as enabled. A category
        // marked focused by the caller, but not holding focus or selected, therefore shows
        // secondaryGradient with textAlternate.
        PrimaryBtn(text, modifier, rounded = false, selected = isSelected, enabled = isFocused, onFocusChanged = onFocusChanged, onClick = onClick)
    }
}
