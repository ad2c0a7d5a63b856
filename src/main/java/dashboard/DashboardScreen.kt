/*
 * Builds the dashboard screen. DashboardScreen collects the view model's state and login state,
 * and handles back presses and drawer section clicks. It passes a state provider to
 * DashboardLayout, which wraps SectionContent in the section drawer. SectionContent picks the
 * screen to show from currentSection. Nothing is drawn until model.state holds a non-null value.
 * One remembered FocusDispatcher is shared by the drawer, the section screens and the back
 * handler.
 */
package dashboard

import android.content.Context
import android.content.Intent

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import app.ui.categories.CategoriesScreen

import com.valralor.android.tv.R

import app.compose.focus.FocusState

import effects.ProcessNavigation

import events.ApplyEventsToViewModel

import exit.ExitDismissLambda
import exit.ExitLambda

import focus.FocusDispatcher

import keyboard.SearchScreen

import kotlinx.coroutines.flow.update

import logging.Logger

import navigation.EpisodeNavigator

import nz.co.valralor.vod.App
import nz.co.valralor.vod.compose.components.DialogState
import nz.co.valralor.vod.compose.components.NavItem
import nz.co.valralor.vod.compose.components.ScreenSetup
import nz.co.valralor.vod.compose.components.SectionDrawer
import nz.co.valralor.vod.ui.ConnectionState
import nz.co.valralor.vod.ui.dash.DashboardViewModel
import nz.co.valralor.vod.ui.home.HomeScreen
import nz.co.valralor.vod.ui.login.LoginActivity
import nz.co.valralor.vod.ui.watchlist.WatchlistScreen

import help.HelpScreen

/**
 * Holds no state of its own. It reads currentSection from stateProvider on each composition and
 * binds the given context into section clicks before they reach onSectionClicked.
 */
@Composable
fun DashboardLayout(
    stateProvider: () -> DashboardUiState,
    loginState: ConnectionState,
    context: Context,
    focusDispatcher: FocusDispatcher,
    onSectionClicked: (Context, NavItem) -> Unit,
    onCategoryClicked: (String) -> Unit,
    onDrawerValueChanged: (FocusState) -> Unit,
) {
    ScreenSetup()
    SectionDrawer(
        stateProvider().currentSection,
        loginState,
        focusDispatcher,
        { section -> onSectionClicked(context, section) },
        onDrawerValueChanged
    ) {
        // The content gets the same stateProvider as the drawer, so both read the same state.
        SectionContent(
            stateProvider,
            focusDispatcher,
            onCategoryClicked,
        )
    }

}


/**
 * The suppression covers the model.state.update call inside the section-click lambda below.
 */
@Suppress("STATE_FLOW_MUTATING")
@Composable
fun DashboardScreen(
    context: Context = LocalContext.current,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    navigator: EpisodeNavigator,
    model: DashboardViewModel = viewModel()
) {

    // Connected first: uiState reads the MainViewModel that this sets.
    ApplyEventsToViewModel(model, navigator = navigator)

    // model.state can hold null. While it does, the block below is skipped, so no layout is drawn
    // and no BackHandler is registered.
    val uiState = model.state.collectAsState()
    val loginState = model.uiState.collectAsState()

    ProcessNavigation(model, lifecycleOwner)

    // remember keeps one dispatcher across recompositions, so focus requests from the back handler
    // and from the screens reach the same instance.
    val focusDispatcher = remember { FocusDispatcher() }
    focusDispatcher.ConnectFocusRequesterToTheScreen()

    uiState.value?.let { state ->

        BackHandler {
            // With the drawer closed, back moves focus to the current section; otherwise it asks before exiting.
            val value = model.state.value
            if (value != null) {
                // drawerState is written only by the onDrawerValueChanged callback passed to
                // DashboardLayout below.
                if (model.drawerState == FocusState.Closed) {
                    // The current section's route serves as the focus id.
                    focusDispatcher.requestFocus(value.currentSection.route)
                } else {
                    // Here "No" is the primary button and calls ExitDismissLambda. "Yes" is the
                    // secondary button and runs ExitLambda with the screen's context.
                    model.showDialog(
                        dialogState = DialogState(
                            message = model.getStringResource(R.string.exit_confirmation_title),
                            secondaryButtonText = model.getStringResource(R.string.exit_option_yes),
                            onSecondaryClick = ExitLambda(model, context),
                            primaryButtonText = model.getStringResource(R.string.exit_option_no),
                            onPrimaryClick = ExitDismissLambda(model),
                        )
                    )
                }
            }
        }

        // The provider is keyed on state, which is a data class compared with equals. A new lambda
        // is made only when the state's contents change, which keeps the provider's identity
        // stable for the children.
        val stateProvider = remember(state) { { state } }

        DashboardLayout(
            stateProvider,
            loginState.value,
            context,
            focusDispatcher,
            { context, section ->

                Logger.log("onSectionClicked $section")

                when(section){
                    NavItem.LIVE_TV -> {
                        // The event uses the page name of the section that is current before this
                        // click, because LIVE_TV never becomes currentSection. If there is no
                        // current channel, it sends an empty string.
                        model.state.value?.let {
                            App.eventListener.trackLiveTvOpened(
                                model.getStringResource(it.currentSection.pageNameResId),
                                model.mainViewModel.currentChannel.value?.displayName ?: ""
                            )
                        }
                        // The flag is set only when the user is logged out. Otherwise live TV
                        // opens without setting it.
                        if (model.uiState.value == ConnectionState.LoggedOut) model.setFlag(true)
                        model.navigateToLiveScreen(context, null, true)
                    }
                    NavItem.CATEGORIES -> {
                        // selectCategory(null) clears the category, so CategoriesScreen gets a
                        // null focusId.
                        model.setFlag(true)
                        // Reset the selected category.
                        model.selectCategory(null)
                    }
                    NavItem.LOG_IN -> {
                        // The activity is started with the context that DashboardLayout bound into
                        // the callback, which by default is LocalContext.current.
                        context.startActivity(Intent(context, LoginActivity::class.java))
                        model.setFlag(true)
                    }
                    NavItem.LOG_OUT -> {
                        // Confirming runs LogoutLambda, and cancelling runs DismissLambda. Both
                        // call reloadData.
                        model.showDialog(
                            dialogState = DialogState(
                                dialogWidth = 492,
                                isDestructive = true,
                                title = model.getStringResource(R.string.dialog_logout_title),
                                message = model.getStringResource(R.string.dialog_logout_message),
                                secondaryButtonText = model.getStringResource(R.string.dialog_logout_secondary_btn),
                                onSecondaryClick = LogoutLambda(model),
                                primaryButtonText = model.getStringResource(R.string.dialog_logout_primary_btn),
                                onPrimaryClick = DismissLambda(model),
                            )
                        )
                    }
                    else -> {
                        model.setFlag(true)
                        // Only sections reaching this branch become currentSection; live TV,
                        // categories, Login and Logout leave the previous section in place.
                        model.state.update { it?.copy(currentSection = section) }
                    }
                }
            },
            { category -> model.selectCategory(category) },
            { drawerState -> model.drawerState = drawerState },
        )
    }
}

@Composable
fun SectionContent(
    stateProvider: () -> DashboardUiState,
    focusDispatcher: FocusDispatcher,
    onCategoryClicked: (String) -> Unit,
) {
    // This is remembered without keys, so it keeps calling the onCategoryClicked captured in the
    // first composition.
    val onItemClick = remember { { category: String -> onCategoryClicked(category) } }
    when (stateProvider().currentSection) {
        NavItem.HOME -> {
            // HomeScreen may pass a null category. The let drops it, so onCategoryClicked only
            // ever gets a non-null string.
            HomeScreen(focusDispatcher = focusDispatcher, navigateToCategoryPage = { category -> category?.let(onItemClick) })
        }

        // LIVE_TV draws nothing here, because clicking it navigates to the live screen instead of
        // switching the section.
        NavItem.LIVE_TV -> {
        }

        NavItem.CATEGORIES -> {
            // focusId comes from the category set by selectCategory. It is null right after the
            // categories item is clicked in the drawer.
            CategoriesScreen(
                focusDispatcher = focusDispatcher,
                focusId = stateProvider().category,
            )
        }

        NavItem.WATCH_LIST -> WatchlistScreen(
            focusDispatcher = focusDispatcher,
        )

        NavItem.HELP -> HelpScreen(focusDispatcher = focusDispatcher)

        NavItem.SEARCH -> {
            SearchScreen(focusDispatcher = focusDispatcher)
        }

        else -> {
            // nothing
        }
    }
}
