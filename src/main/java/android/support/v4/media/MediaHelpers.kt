/*
 * Helpers that map small integer codes to booleans, names and longs, convert sizes through a
 * density object, build strings, and wrap composer calls. Unknown codes make the boolean and long
 * mappers and styleName throw NullPointerException, while the other name mappers return the text
 * "null". dialogStyleFromName reverses dialogStyleName.
 */
package android.support.v4.media

import com.google.android.gms.measurement.internal.zzgd
import fe.StatePredicate
import k2.h_2
import k2.o_2
import l0.j_2
import l0.n2_2
import nz.co.minonia.common.model.state.MediaState
import s1.`e_2$a_2$a`
import java.util.Arrays
import java.util.ServiceConfigurationError

/**
 * Odd codes 1 and 3 give true, even codes 2 and 4 give false.
 */
fun isOnState(state: Int) = when (state) {
    1 -> true
    2 -> false
    3 -> true
    4 -> false
    else -> throw NullPointerException()
}

/**
 * Codes 1 and 2 give true, 3 and 4 give false.
 */
fun isEnabledState(state: Int) = when (state) {
    1 -> true
    2 -> true
    3 -> false
    4 -> false
    else -> throw NullPointerException()
}

fun unboxedEnumValues(): IntArray = t.UnboxedEnums.values(18)

fun spToPx(
        sp: Long,
        density: k2.c_2
): Float {
    // Any value failing this unit check is rejected before conversion.
    if (!k2.p.a(o_2.c(sp), 4294967296L)) {
        throw IllegalStateException("Only Sp can convert to Px")
    }
    return density.y0(density.x(sp))
}

fun dpSizeToPx(
        dpSize: Long,
        density: k2.c_2
): Long {
    // The long holds two floats: the high 32 bits carry the first and the low 32 bits the second,
    // each converted on its own; h_2.b short-circuits to c1.f.c.
    return if (dpSize != h_2.b) {
        a3.a_2.i(
                density.y0(Float.fromBits((dpSize shr 32).toInt())),
                density.y0(Float.fromBits((dpSize and 0xffffffffL).toInt()))
        )
    } else {
        c1.f.c
    }
}

fun toPxInt(dpValue: Float, density: k2.c_2): Int {
    val x = density.y0(dpValue)
    // An infinite result clamps to Int.MAX_VALUE instead of reaching the rounding call.
    return if (x.isInfinite()) Int.MAX_VALUE else a.a_2.i(x)
}

fun concatTwo(a: String, b: String) = a + b

fun concatFive(a: String, b: String, c: String, d: String, e: String) = a + b + c + d + e

fun concatWithInt(first: String, number: Int, last: String) =
        StringBuilder(first).append(number).append(last).toString()

fun createServices(): Iterator<tg.y_2> {
    try {
        // Returns an iterator over a single newly built instance.
        return Arrays.asList<tg.y_2>(ug.b_2()).iterator()
    } catch (error: Throwable) {
        // Any failure while building the instance, not just exceptions, is rethrown with its
        // message and cause kept.
        throw ServiceConfigurationError(error.message, error)
    }
}

fun applyKeyHash(key: Int, composer: j_2, value: Int, block: `e_2$a_2$a`) {
    // Key goes to the composer before the value and block, in this order.
    composer.l(key)
    composer.m(value, block)
}

fun checkNotNullParam(param: Int, paramName: String) {
    // 0 stands for a null enum value
    if (param == 0) {
        // Example: paramName "style" gives the message "style must not be null".
        val error = NullPointerException(concatTwo(paramName, " must not be null"))
        kotlin.jvm.internal.k_2.j(kotlin.jvm.internal.k_2::class.java.name, error)
        throw error
    }
}

fun contentTypeName(type: Int) = when (type) {
    1 -> "Show"
    2 -> "Programme"
    else -> "null"
}

fun dialogEventName(event: Int) = when (event) {
    1 -> "BoundReached"
    2 -> "Finished"
    else -> "null"
}

fun dialogStyleName(style: Int) = when (style) {
    1 -> "DEFAULT"
    2 -> "DARK"
    else -> "null"
}

fun dialogStyleFromName(name: String?): Int {
    if (name == null) {
        throw NullPointerException("Name is null")
    }
    // Matching is exact and case-sensitive, so "dark" throws IllegalArgumentException.
    return when (name) {
        "DEFAULT" -> 1
        "DARK" -> 2
        else -> throw IllegalArgumentException("No enum constant nz.co.valralor.vod.ui.dialog.TVAlertDialog.Companion.DialogStyle.$name")
    }
}

fun appendTwo(
        builder: StringBuilder,
        a: String,
        b: String
): String { return builder.append(a).append(b).toString() }

class NoPlayingModelPredicate : StatePredicate<MediaState> {
    override fun test(mediaState: MediaState): Boolean {
        // A state passes only when no model id is currently playing.
        return mediaState.currentPlayingModelId() == null
    }
}

fun appendIntAndString(
        builder: StringBuilder,
        num: Int,
        str: String
): String {
    return builder.append(num).append(str).toString()
}

fun indexToLong(index: Int): Long {
    // Maps codes 1 to 5 onto 0 to 4, i.e. code minus one; anything else throws.
    return when (index) {
        1 -> 0L
        2 -> 1L
        3 -> 2L
        4 -> 3L
        5 -> 4L
        else -> throw NullPointerException()
    }
}

fun appendThree(builder: StringBuilder, a: String, b: String, c: String): String {
    return builder.append(a).append(b).append(c).toString()
}

fun watchStatusName(status: Int) = when (status) {
    1 -> "NONE"
    2 -> "PARTIALLY_WATCHED"
    3 -> "FINISHED"
    else -> "null"
}

fun layoutPhaseName(phase: Int) = when (phase) {
    1 -> "Measuring"
    2 -> "LookaheadMeasuring"
    3 -> "LayingOut"
    4 -> "LookaheadLayingOut"
    5 -> "Idle"
    else -> "null"
}

fun workPolicyName(policy: Int) = when (policy) {
    1 -> "RUN_AS_NON_EXPEDITED_WORK_REQUEST"
    2 -> "DROP_WORK_REQUEST"
    else -> "null"
}

fun logError(logger: zzgd, message: String) {
    logger.zzaA().zzj().zza(message)
}

fun invokeComposable(
        changed: Int,
        composable: t0.a_2,
        scope: n2_2,
        composer: j_2,
        groupKey: Int
) {
    // The group key is passed to the composer only after the composable has run.
    composable.invoke(scope, composer, changed)
    composer.r(groupKey)
}

fun newBuilderChecked(
        a: String,
        b: String
): StringBuilder {
    return StringBuilder()
}

fun checkIsNull(o: Any?) {
    // Throws for every non-null value, so only null passes.
    if (o != null) throw ClassCastException()
}

fun styleName(style: Int) = when (style) {
    // Unlike dialogStyleName, an unknown code throws instead of returning "null".
    1 -> "DEFAULT"
    2 -> "DARK"
    else -> throw NullPointerException()
}

fun appendFour(
        builder: StringBuilder,
        a: String,
        b: String,
        c: Int,
        d: String
) {
    builder.append(a).append(b).append(c).append(d)
}

fun unreachable(): Nothing {
    // Its Nothing return type lets callers use it where any value is expected.
    throw NullPointerException()
}
