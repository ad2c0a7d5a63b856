package keyboard

import androidx.lifecycle.MutableLiveData
import app.navigation.NavigationViewModel
import nz.co.valralor.vod.App
import app.account.EpisodeFinder
import viewmodel.BaseViewModel

/**
 * View model for the search screen; search failures come out through errorData.
 */
class SearchViewModel2(navigationViewModel: NavigationViewModel) : BaseViewModel() {

    val showBroker: EpisodeFinder = App.getInstance().showBroker
    private val searchResults = MutableLiveData<Any?>()
    /**
     * Set by SearchResultConsumer, always to an ApiException.
     */
    val errorData = MutableLiveData<Throwable>()
    /**
     * Search term typed by the user; each new value runs a search.
     */
    val searchTerm = MutableLiveData<String>()

    init {
        searchTerm.observeForever(SearchTermHandler(this))
    }
}
