/*
 * Filters shows by name, ignoring case, and keeps those whose name contains the query. A null show
 * list gives an empty result, and shows without a name are dropped.
 */
package app.account

import io.reactivex.rxjava3.functions.Function
import nz.co.minonia.common.model.AllShows
import nz.co.minonia.common.model.Show

class ShowNameFilter<in T: Any, R: Any> constructor(val query: String): Function<AllShows, List<Show>> {
    override fun apply(shows: AllShows): List<Show> {
        val lowerCaseQuery = query.lowercase()
        return (shows.shows ?: emptyList()).filter {
            val name = it.name?.lowercase()
            name != null && name.contains(lowerCaseQuery, false)
        }
    }
}
