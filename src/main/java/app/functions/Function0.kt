package app.functions

import app.lang.FunctionBase

/**
 * Function type that takes no arguments and returns R.
 */
interface Function0<R> : FunctionBase<R> {
    operator fun invoke(): R
}
