/*
 * Abstract action whose subclasses define what execute does.
 */
package navigation.actions

import android.annotation.SuppressLint

@SuppressLint("ComposableNaming")
abstract class Action<R> {
    abstract fun execute()
}
