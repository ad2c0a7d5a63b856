/*
 * Function type taking two parameters, called through operator invoke.
 */
package app.functions

interface Function2<in P1, in P2, R> : Function<R> {
    operator fun invoke(first: P1, second: P2): R
}
