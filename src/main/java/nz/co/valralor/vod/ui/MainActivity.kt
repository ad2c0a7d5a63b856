/*
 * Hosts the Compose UI from MainActivityContent and records the create, pause, resume and stop
 * events in LifecycleStateHistory, each after the superclass call has run. Start and destroy are
 * not recorded by this activity.
 */
package nz.co.valralor.vod.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.Lifecycle
import app.hilt.InjectableActivity
import base.MainActivityContent
import app.support.LifecycleStateHistory

class MainActivity : InjectableActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LifecycleStateHistory.recordState(Lifecycle.Event.ON_CREATE)

        // The content is set on every creation, including when the activity is recreated with
        // saved state.
        setContent(content = MainActivityContent.content)
    }

    override fun onPause() {
        super.onPause()
        LifecycleStateHistory.recordState(Lifecycle.Event.ON_PAUSE)
    }

    override fun onResume() {
        super.onResume()
        LifecycleStateHistory.recordState(Lifecycle.Event.ON_RESUME)
    }

    override fun onStop() {
        super.onStop()
        LifecycleStateHistory.recordState(Lifecycle.Event.ON_STOP)
    }
}
