package util

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import nz.co.valralor.vod.ui.MainActivity

/**
 * The MainActivity that hosts this composition, to share its view models between screens.
 */
@Composable
fun findMainActivity(): MainActivity {
    var context: Context = LocalContext.current
    while (context !is MainActivity) {
        context = (context as ContextWrapper).baseContext
    }
    return context
}
