package dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.u_2

class DashboardEventsViewModel: ViewModel() {

    /**
     * Carries Unit, so only the occurrence of an event matters.
     */
    val events = u_2<Unit>()

}
