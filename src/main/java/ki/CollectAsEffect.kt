package ki

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow

/**
 * Collects the flow while the caller is composed, calling [block] with each value; a new [key]
 * restarts the collection.
 */
@Composable
fun <T> Flow<T>.collectAsEffect(key: Any?, block: suspend (T) -> Unit) {
    LaunchedEffect(key) {
        collect { block(it) }
    }
}
