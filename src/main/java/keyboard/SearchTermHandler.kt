package keyboard

import nz.co.valralor.vod.App
import app.account.ShowNameFilter
import app.account.ShowsCacheReader

internal class SearchTermHandler(
    private val viewModel: SearchViewModel2
) : (String) -> Unit {

    override fun invoke(term: String) {
        val context = App.getInstance().applicationContext
        val contextCallback = d1.c0_2(context, 25)
        val wrappedCallback = le.d_2(contextCallback)

        // Takes the current show list once, matches it against the term and reports failures to the view model
        val showBroker = viewModel.showBroker
        // firstOrError takes a single snapshot; a stream that ends without any value yields an
        // error.
        val allShows = showBroker.allShowsState.firstOrError()
        val cachedShows = qe.i_2(allShows, ShowsCacheReader(showBroker))
        // The name filter runs on the cached shows, after the cache read.
        val matchingShows = qe.j_2(cachedShows, ShowNameFilter(term))
        val handledShows = qe.c_2(matchingShows, wrappedCallback)
        val scheduledShows = qe.k_2(handledShows, be.b_2.a())
        scheduledShows.a(ke.e_2(SearchResultConsumer(viewModel)))
    }
}
