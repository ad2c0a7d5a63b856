/*
 * Function type taking three parameters, called through operator invoke.
 */
package app.functions

interface Function3<in P1, in P2, in P3, R> : Function<R> {
    operator fun invoke(first: P1, second: P2, third: P3): R
}
