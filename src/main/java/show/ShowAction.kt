/*
 * Maps each show-screen action to a title string and a pair of icons, one for the inactive state
 * and one for the active state. Actions that look alike share drawables and differ only in title:
 * PLAY and RESUME, and also the three episode and extras entries. The two watchlist entries share
 * a title and differ only in icons, so they can show whether the show is saved.
 */
package show

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valralor.android.tv.R

enum class ShowAction(
    @StringRes val titleRes: Int,
    @DrawableRes val inactiveIconRes: Int,
    @DrawableRes val activeIconRes: Int
) {
    PLAY(
        R.string.show_play,
        R.drawable.ic_show_play_inactive,
        R.drawable.ic_show_play_active
    ),
    RESUME(
        R.string.show_resume,
        R.drawable.ic_show_play_inactive,
        R.drawable.ic_show_play_active
    ),
    EPISODES(
        R.string.show_episodes,
        R.drawable.ic_episodes_and_more_inactive,
        R.drawable.ic_episodes_and_more_active
    ),
    EPISODE_AND_MORE(
        R.string.show_episodes_and_more,
        R.drawable.ic_episodes_and_more_inactive,
        R.drawable.ic_episodes_and_more_active
    ),
    EXTRAS_AND_MORE(
        R.string.show_extras_and_more,
        R.drawable.ic_episodes_and_more_inactive,
        R.drawable.ic_episodes_and_more_active
    ),
    /**
     * Chosen when the show is not on the watchlist.
     */
    WATCHLIST_NOT_ADDED(
        R.string.show_watchlist,
        R.drawable.ic_watchlist_not_added_unselected,
        R.drawable.ic_watchlist_not_added_selected
    ),
    /**
     * Chosen when the show is already on the watchlist.
     */
    WATCHLIST_ADDED(
        R.string.show_watchlist,
        R.drawable.ic_watchlist_added_unselected,
        R.drawable.ic_watchlist_added_selected
    )
}
