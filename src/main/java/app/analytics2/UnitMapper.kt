/*
 * Ignores its Unit input and returns qe.a_2 applied to an a_2 built with 14.
 */
package app.analytics2

import fe.o_2

object UnitMapper : o_2<Unit, Any> {

    override fun apply(o: Unit): Any {
        val source = com.google.android.exoplayer2.extractor.ts.a_2(14)
        return qe.a_2(source)
    }
}
