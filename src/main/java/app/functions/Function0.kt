/*
 * Function type with no parameters, called through operator invoke.
 */
package app.functions

interface Function0<R> : Function<R> {
    operator fun invoke(): R
}
