/*
 * Builds the left-hand navigation drawer for a TV layout. SectionDrawer hosts a NavigationDrawer,
 * and each time the drawer content composes it reports the drawer value, picks the secondary menu
 * from the login state and passes control to SectionsColumn. SectionsColumn stacks a logo area,
 * the primary items, a flexible gap and the secondary items. Each item registers a focus target
 * with the FocusDispatcher on first composition, and its SectionButton removes that target when it
 * leaves composition. Clicks travel back up through onSectionChanged and onSectionClicked to
 * whoever owns currentSection.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.DrawerValue
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.NavigationDrawer

import com.valralor.android.tv.R

import theme.Dimens

import focus.FocusDispatcher
import focus.dispatchedFocus

import highlight.rememberFocusHighlight

import modifiers.focusHighlight

import nz.co.valralor.vod.ui.ConnectionState

import ui.theme.GradientBrushes
import ui.theme.ThemeProviders

// Sizes are scaled from a 1920 dp wide layout, text from a 1080 dp high layout.
@Composable
fun SectionsColumn(
    focusDispatcher: FocusDispatcher,
    drawerIsOpen: Boolean,
    secondaryElements: MenuType,
    currentSection: NavItem,
    onSectionChanged: (item: NavItem) -> Unit
) {
    // The same alignment centres the column's children and positions the logo box, so both follow
    // one setting.
    val horizontalAlignment = Alignment.CenterHorizontally
    // Every size here is a fraction of screen width. On a 960 dp wide screen the horizontal
    // padding is 72 * 960 / 1920 = 36 dp, and the width is 135 dp when open or 36 dp when closed.
    Column(
        modifier = Modifier
            .padding(horizontal = (LocalConfiguration.current.screenWidthDp * 72 / 1920f).dp)
            .padding(bottom = Dimens.drawerBottomPadding * LocalConfiguration.current.screenWidthDp / 1920f)
            .width(((if (drawerIsOpen) 270 else 72) * LocalConfiguration.current.screenWidthDp / 1920f).dp),
        horizontalAlignment = horizontalAlignment
    ) {
        // The header box has the same padding and height whether the drawer is open or closed, so
        // the items below keep their vertical positions when it toggles. At 960 dp wide that is 40
        // dp top, 62.5 dp bottom and 54 dp tall.
        Box(
            modifier = Modifier
                .padding(
                    top = (LocalConfiguration.current.screenWidthDp * 80 / 1920f).dp,
                    bottom = (LocalConfiguration.current.screenWidthDp * 125 / 1920f).dp
                )
                .height((LocalConfiguration.current.screenWidthDp * 108 / 1920f).dp)
                .align(horizontalAlignment)
        ) {
            if (drawerIsOpen) {
                MinoNiaLogo(
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.CenterStart)
                        .padding(start = (LocalConfiguration.current.screenWidthDp * 6 / 1920f).dp)
                )
            } else {
                // When closed, an empty spacer fills the fixed-height box in place of the logo.
                Spacer(modifier = Modifier.fillMaxSize())
            }
        }

        // The primary loop has no key(), so each remembered focus target is tied to its position
        // in the list and not to the item itself.
        MenuType.PRIMARY.items.forEachIndexed { _, item ->
            val itemRequester = remember { focusDispatcher.addTarget(item.route, true) }
            // A null title tells SectionButton to draw only the icon, which is how the closed
            // drawer shows icons alone.
            val title = when (drawerIsOpen) {
                true -> stringResource(id = item.titleResId)
                false -> null
            }
            // The current section stays highlighted even when it does not have focus.
            val isHighlighted = currentSection == item
            // onDispose removes the target added just above, so a button that leaves composition
            // takes its dispatcher target with it.
            SectionButton(
                text = title,
                iconDrawable = item.iconResId,
                iconActiveDrawable = item.activeIconResId,
                onDispose = { focusDispatcher.removeTarget(itemRequester) },
                modifier = Modifier
                    .dispatchedFocus(itemRequester)
                    .fillMaxWidth()
                    .padding(bottom = Dimens.sectionSpacing * LocalConfiguration.current.screenWidthDp / 1920f),
                active = isHighlighted,
                onClick = {
                    onSectionChanged(item)
                }
            )
        }
        // The weighted spacer takes all leftover height, which pushes the secondary items to the
        // bottom of the column.
        Spacer(modifier = Modifier.weight(1f))

        // key(item) gives each secondary item its own composition identity. When the menu switches
        // between the login and logout lists, new items remember and register fresh targets, and
        // the removed buttons' DisposableEffects unregister the old ones.
        secondaryElements.items.forEachIndexed { _, item -> key(item) {
            val itemRequester = remember { focusDispatcher.addTarget(item.route, true) }
            val title = when (drawerIsOpen) {
                true -> stringResource(id = item.titleResId)
                false -> null
            }
            // Secondary items are highlighted the same way as primary ones: by comparing them with
            // currentSection.
            SectionButton(
                text = title,
                iconDrawable = item.iconResId,
                iconActiveDrawable = item.activeIconResId,
                onDispose = { focusDispatcher.removeTarget(itemRequester) },
                modifier = Modifier
                    .dispatchedFocus(itemRequester)
                    .fillMaxWidth()
                    .padding(bottom = Dimens.sectionSpacing * LocalConfiguration.current.screenWidthDp / 1920f),
                active = currentSection == item,
                onClick = {
                    onSectionChanged(item)
                },
            )
        } }

    }
}

@Composable
fun SectionButton(
    text: String?,
    iconDrawable: Int,
    iconActiveDrawable: Int,
    onDispose: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    active: Boolean = false,
    onFocusChange: (hasFocus: Boolean) -> Unit = {},
    onClick: () -> Unit = {}
) {
    // The effect is keyed on Unit, so it is set up once per entry into composition. The inner
    // onDispose() call runs the caller's callback only when this button leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            onDispose()
        }
    }
    // This is local focus state. It is written both by focus events and by clicks, and it drives
    // the background, icon, text colour and style below.
    var focusState by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    Box(
        modifier = modifier
            .onFocusChanged {
                // The parent's callback is told the button is focused when it really has focus or
                // when selected is true.
                focusState = it.isFocused
                onFocusChange(focusState || selected)
            }
            .focusHighlight(rememberFocusHighlight())
            .focusRequester(focusRequester)
            .focusable(true)
            .clickable {
                // Setting focusState here switches the button to its highlighted look as soon as
                // it is clicked, before onClick runs.
                focusState = true
                onClick()
            }
            .background(
                if (!focusState && !selected) {
                    // Background precedence: focused or selected gives the primary gradient.
                    // Otherwise active gives the secondary gradient, and anything else gives the
                    // solid one.
                    if (active) GradientBrushes.secondaryGradient else GradientBrushes.solidGradient
                } else {
                    GradientBrushes.primaryGradient
                }
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = Dimens.sectionPadding * LocalConfiguration.current.screenWidthDp / 1920f,
                vertical = Dimens.sectionPadding * LocalConfiguration.current.screenWidthDp / 1920f
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unlike the background and text colour, the icon also switches to its active version
            // when the button is only active.
            val icon = if (!focusState && !selected && !active) {
                painterResource(iconDrawable)
            } else {
                painterResource(iconActiveDrawable)
            }
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size((LocalConfiguration.current.screenWidthDp * 40 / 1920f).dp)
            )

            // Text is drawn only when a title was passed, which SectionsColumn does only while the
            // drawer is open.
            text?.let {
                Text(
                    text = text,
                    modifier = Modifier.padding(
                        horizontal = Dimens.sectionPadding * LocalConfiguration.current.screenWidthDp / 1920f
                    ),
                    color = if (!focusState && !selected) {
                        if (active) {
                            ThemeProviders.colorsProvider.current.activeText
                        } else {
                            ThemeProviders.colorsProvider.current.defaultText
                        }
                    } else {
                        ThemeProviders.colorsProvider.current.focusedText
                    },
                    style = if (!focusState && !selected && !active) {
                        // Text scales with screen height, not width. On a 540 dp tall screen a 20
                        // sp label becomes 20 * 540 / 1080 = 10 sp, and its line height shrinks by
                        // the same ratio.
                        val labelStyle = ThemeProviders.typographyProvider.current.sectionLabel
                        labelStyle.copy(
                            fontSize = labelStyle.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
                            lineHeight = labelStyle.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
                        )
                    } else {
                        // The highlighted label style is used for focused, selected or active
                        // buttons, matching the icon rule and not the colour rule.
                        val labelStyle = ThemeProviders.typographyProvider.current.sectionLabelHighlighted
                        labelStyle.copy(
                            fontSize = labelStyle.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
                            lineHeight = labelStyle.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
                        )
                    }
                )
            }
        }
    }
}

@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun SectionDrawer(
    currentSection: NavItem,
    loginState: ConnectionState,
    focusDispatcher: FocusDispatcher,
    onSectionClicked: (item: NavItem) -> Unit,
    onDrawerValueChanged: (DrawerValue) -> Unit,
    content: @Composable () -> Unit
) {
    // onDrawerValueChanged is called during composition of drawerContent, so it runs on every
    // recomposition of that lambda and may report the same value more than once.
    NavigationDrawer(
        drawerContent = {
            onDrawerValueChanged(it)
            val drawerIsOpen = it == DrawerValue.Open

            val secondaryNav = when (loginState) {
                // Only LoggedIn shows the logout menu; every other ConnectionState gets the login
                // menu.
                ConnectionState.LoggedIn -> MenuType.SECONDARY_LOGOUT
                else -> MenuType.SECONDARY_LOGIN
            }

            SectionsColumn(
                focusDispatcher = focusDispatcher,
                drawerIsOpen = drawerIsOpen,
                secondaryElements = secondaryNav,
                currentSection = currentSection,
                onSectionChanged = onSectionClicked
            )
        },
        content = content
    )
}

/**
 * Draws the fixed logo drawable with a content description, sized and placed by the modifier the
 * caller passes in.
 */
@Composable
fun MinoNiaLogo(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(id = R.drawable.minonia_stack_bubble_mono_logo),
        contentDescription = "MinoNia Logo",
        modifier = modifier
    )
}
