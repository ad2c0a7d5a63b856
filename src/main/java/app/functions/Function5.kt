/*
 * Five-parameter function type over R; declares no invoke of its own.
 */
package app.functions

interface Function5<in P1, in P2, in P3, in P4, in P5, R> : Function<R>
