package app.account

import nz.co.minonia.common.model.AllShows
import nz.co.minonia.common.model.Show

class ShowNameFilter<in T: Any, R: Any> constructor(val query: String): fe.o_2<AllShows, List<Show>> {
    override fun apply(shows: AllShows): List<Show> {
        // Both the query and the names are lowercased before comparing; a null show list gives an
        // empty result, and shows with no name are dropped.
        val lowerCaseQuery = query.toLowerCase()
        return (shows.shows ?: emptyList()).filter {
            val name = it.name?.toLowerCase()
            name != null && rg.n_2.K1(name, lowerCaseQuery, false)
        }
    }
}
