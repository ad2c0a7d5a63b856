/*
 * Fixed, ordered menus of navigation items: one primary menu and two secondary menus that differ
 * only in log in versus log out.
 */
package nz.co.valralor.vod.compose.components

enum class MenuType(val items: List<NavItem>) {
    PRIMARY(listOf(
        NavItem.SEARCH,
        NavItem.HOME,
        NavItem.LIVE_TV,
        NavItem.CATEGORIES,
        NavItem.WATCH_LIST
    )),
    SECONDARY_LOGIN(listOf(
        NavItem.HELP,
        NavItem.LOG_IN
    )),
    SECONDARY_LOGOUT(listOf(
        NavItem.HELP,
        NavItem.LOG_OUT
    ))
}
