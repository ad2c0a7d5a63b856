/*
 * Describes a reflected callable: its name, parameters, return type, modifiers and visibility,
 * plus invocation by positional arguments or by an argument map.
 */
package app.reflect

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KType

interface Callable2<out R> : KAnnotatedElement {
    val name: String

    val parameters: List<Any>

    val returnType: KType

    val typeParameters: List<Any>
    val visibility: Visibility?
    val isAbstract: Boolean
    val isFinal: Boolean
    val isOpen: Boolean
    val isSuspend: Boolean
    /**
     * Takes arguments positionally, whereas callBy takes them keyed in a map.
     */
    fun call(vararg args: Any?): R
    fun callBy(args: Map<Any, Any?>): R
}
