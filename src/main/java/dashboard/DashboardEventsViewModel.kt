/*
 * Holds a LiveData that emits Unit values as event signals.
 */
package dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class DashboardEventsViewModel: ViewModel() {

    val events = MutableLiveData<Unit>()

}
