/*
 * Turns a dashboard destination into the matching navigate call on the navigation view model, one
 * destination per case.
 */
package nz.co.valralor.vod.ui.dash

import app.navigation.NavDestination

/**
 * Implements the function type (DashDestination?) -> Unit, so an instance can be passed wherever
 * such a callback is expected.
 */
class DashboardNavigator(private val viewModel: DashViewModel) : (DashViewModel.DashDestination?) -> Unit {
    override fun invoke(destination: DashViewModel.DashDestination?) {
        when (destination) {
            DashViewModel.DashDestination.ACCOUNT -> {
                viewModel.navigationViewModel.navigate(NavDestination.Account)
            }
            DashViewModel.DashDestination.GUIDE -> {
            viewModel.navigationViewModel.navigate(NavDestination.Guide)
        }
            DashViewModel.DashDestination.KIDS -> {
            viewModel.navigationViewModel.navigate(NavDestination.Kids)
        }
            DashViewModel.DashDestination.SEARCH -> {
            viewModel.navigationViewModel.navigate(NavDestination.Search)
        }
            DashViewModel.DashDestination.SPLASH -> {
            viewModel.navigationViewModel.navigate(NavDestination.Splash)
        }
            DashViewModel.DashDestination.LOGIN ->
            viewModel.navigationViewModel.navigate(NavDestination.Login)
            // A null destination is accepted and causes no navigation.
            null -> {

            }
        }
    }
}
