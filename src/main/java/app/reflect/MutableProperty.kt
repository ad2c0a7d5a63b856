/*
 * Joins Setter and KProperty without declaring any members of its own.
 */
package app.reflect

import kotlin.reflect.KProperty

interface MutableProperty<T, out V> : Setter<T, V>, KProperty<V>
