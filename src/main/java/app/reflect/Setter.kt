/*
 * A property that can be invoked with a T to yield V, and that has a reset operation.
 */
package app.reflect

import kotlin.reflect.KProperty

interface Setter<T, out V> : KProperty<V>, (T) -> V {
    fun reset()
}
