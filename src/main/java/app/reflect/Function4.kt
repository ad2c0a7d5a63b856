/*
 * Adds function-only modifier flags to Callable2 and makes it a Kotlin Function.
 */
package app.reflect

interface Function4<out R> : Callable2<R>, Function<R> {
    override val isSuspend: Boolean

    val isInfix: Boolean
    val isExternal: Boolean
    val isInline: Boolean
    val isOperator: Boolean
}
