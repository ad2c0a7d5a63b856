/*
 * Seven-parameter function type over R; declares no invoke of its own.
 */
package app.functions

interface Function7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, R> : Function<R>
