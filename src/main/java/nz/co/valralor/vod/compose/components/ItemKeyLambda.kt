/*
 * Key function object that builds each key through p0_2 from its argument.
 */
package nz.co.valralor.vod.compose.components

import u4.p0_2
import u4.t0_2

private object ItemKeyLambda : Function1<t0_2, Any> {
    override fun invoke(p1: t0_2): Any = p0_2(p1.a())
}
