/*
 * Holds a logger that prints each entry as "priority: tag: message" to standard output, followed
 * by the throwable's stack trace when one is passed.
 */
package app.ads

import kotlin.jvm.functions.Function4

object Log2 {
    val logger: Function4<Int, String, String, Throwable?, Unit> = PrintLogger

    private object PrintLogger : Function4<Int, String, String, Throwable?, Unit> {
        override fun invoke(priority: Int, tag: String, msg: String, throwable: Throwable?) {
            val text = "$priority: $tag: $msg"
            println(text)
            if (throwable != null) throwable.printStackTrace()
        }
    }
}
