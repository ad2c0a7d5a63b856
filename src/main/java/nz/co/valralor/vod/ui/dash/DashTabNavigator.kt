package nz.co.valralor.vod.ui.dash

import app.navigation.NavDestination

/**
 * Opens the destination of a tab that DashViewModel selects: search and help have theirs; home,
 * browse, live streams and watchlist are the dashboard's own content and open nothing.
 * (`DashboardNavigator`, of another version, takes other destinations.)
 */
class DashTabNavigator(private val viewModel: DashViewModel) : (DashViewModel.DashDestination?) -> Unit {
    override fun invoke(destination: DashViewModel.DashDestination?) {
        when (destination) {
            DashViewModel.DashDestination.SEARCH -> viewModel.navigationViewModel.navigate(NavDestination.Search)
            DashViewModel.DashDestination.HELP -> viewModel.navigationViewModel.navigate(NavDestination.Help)
            else -> {}
        }
    }
}
