/*
 * Lists the navigation destinations, each pairing a route string with resource ids for its title,
 * inactive icon, active icon and page name. Every route shares the "nav-" prefix.
 */
package nz.co.valralor.vod.compose.components

import com.valralor.android.tv.R

enum class NavItem(
    val route: String,
    val titleResId: Int,
    val iconResId: Int,
    val activeIconResId: Int,
    val pageNameResId: Int
) {
    /**
     * Entries keep declaration order, so SEARCH has ordinal 0 and LOG_OUT has ordinal 7, and
     * reordering the constants changes every ordinal after the move.
     */
    SEARCH("nav-search", R.string.dashboard_search, R.drawable.ic_nav_search, R.drawable.ic_nav_search_active, R.string.search_page_name),
    HOME("nav-home", R.string.dashboard_home, R.drawable.ic_nav_home, R.drawable.ic_nav_home_active, R.string.home_page_name),
    LIVE_TV("nav-live-tv", R.string.dashboard_live, R.drawable.ic_nav_live, R.drawable.ic_nav_live_active, R.string.live_tv_page_name),
    CATEGORIES("nav-categories", R.string.dashboard_categories, R.drawable.ic_nav_categories, R.drawable.ic_nav_categories_active, R.string.categories_page_name),
    WATCH_LIST("nav-watchlist", R.string.dashboard_watchlist, R.drawable.ic_nav_watchlist, R.drawable.ic_nav_watchlist_active, R.string.watchlist_page_name),
    HELP("nav-help", R.string.dashboard_help, R.drawable.ic_nav_help, R.drawable.ic_nav_help_active, R.string.help_page_name),
    LOG_IN("nav-login", R.string.dashboard_login, R.drawable.ic_nav_login, R.drawable.ic_nav_login_active, R.string.login_page_name),
    LOG_OUT("nav-logout", R.string.dashboard_logout, R.drawable.ic_nav_logout, R.drawable.ic_nav_logout_active, R.string.logout_page_name),
}
