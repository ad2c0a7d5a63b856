/*
 * A property whose value is read either by get or by invoking it.
 */
package app.reflect

import kotlin.reflect.KProperty

interface Getter<out V> : KProperty<V>, () -> V {
    fun get(): V
}
