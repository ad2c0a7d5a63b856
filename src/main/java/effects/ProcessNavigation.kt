package effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lets a screen's view model follow the lifecycle of the screen while it is shown.
 */
@Composable
fun ProcessNavigation(model: LifecycleObserver, lifecycleOwner: LifecycleOwner) {
    DisposableEffect(model, lifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(model)
        onDispose { lifecycleOwner.lifecycle.removeObserver(model) }
    }
}
