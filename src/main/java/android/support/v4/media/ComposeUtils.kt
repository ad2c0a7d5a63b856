/*
 * Small standalone helpers: Compose modifier and color wrappers, a Firebase registrar processor,
 * string and map builders, and float and hash arithmetic. None keeps state between calls or calls
 * another helper here, so they can be used in any order.
 */
package android.support.v4.media

import a0.AnimationUtils
import androidx.compose.ui.Modifier
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import d1.x_2
import java.util.HashMap
import app.functions.l_2
import l0.l1_2
import l0.m3
import q1.e0_2
import q1.f0_2
import u4.w0_2
import yf.w_2

fun sizeWithRatio(numerator: Float, factor: Float, divisor: Float, modifier: Modifier.a_2, first: Float, second: Float, fourth: Float, defaults: Int): Modifier {
        // The ratio goes in as the third argument, e.g. 16, 9, 16 gives 9; a zero divisor gives
        // Infinity or NaN through float division instead of throwing.
        return androidx.compose.foundation.layout.d_2.h(modifier, first, second, numerator * factor / divisor, fourth, defaults)
}

fun rememberColor(color: Long, parent: m3): l1_2 {
        // The raw color long is wrapped in x_2 before being handed on with parent.
        return AnimationUtils.D0(x_2(color), parent)
}

fun hashCombine(key: String, secondHash: Int, multiplier: Int): Int {
        // Example: key "a" (hashCode 97), secondHash 3, multiplier 31 gives (97 + 3) * 31 = 3100;
        // large values wrap around silently in Int arithmetic.
        return (key.hashCode() + secondHash) * multiplier
}

class RegistrarComponentsProcessor : ComponentRegistrarProcessor {
    override fun processRegistrar(component: ComponentRegistrar): List<Component<*>> {
        // Passes the registrar's component list straight through, with no filtering or copying
        // here.
        return component.getComponents()
    }
}

fun invokeWithDefaults(
        worker: w0_2,
        route: String?,
        block: l_2?,
        content: t0.a_2,
        mask: Int
) {
        // Bit 1 of mask replaces route with null and bit 2 replaces block with null, so mask 3
        // nulls both; the third argument is always null.
        worker.c(
                if ((mask and 1) != 0) null else route,
                if ((mask and 2) != 0) null else block,
                null,
                content
        )
}

fun concat(a: String, b: String): String {
        return StringBuilder(a).append(b).toString()
}

fun buildPair(capacity: Int, first: String, second: Int): String {
        return StringBuilder(capacity).append(first).append(second).toString()
}

fun lerpFloat(x: Float, y: Float, fraction: Float, delta: Float): Float {
        // Example: x 10, y 4, fraction 0.5, delta 1 gives (10 - 4) * 0.5 + 1 = 4.
        return (x - y) * fraction + delta
}

fun concatLong(a: String, b: Long, c: String): StringBuilder {
        // Returns the builder rather than a String so the caller can keep appending.
        return StringBuilder(a).append(b).append(c)
}

fun singletonMap(key: String, value: String): HashMap<String, String> {
        // Each call makes a new mutable map holding exactly one entry.
        val map = HashMap<String, String>()
        map[key] = value
        return map
}

fun measureChildren(
        f0: f0_2,
        width: Int,
        height: Int,
        placement: l_2
): e0_2 {
        return f0.c0(
                width,
                height,
                w_2.b,
                placement
        )
}

fun buildTriple(capacity: Int, first: String, second: String, third: String): String {
        return StringBuilder(capacity).append(first).append(second).append(third).toString()
}

fun appendStringAndChar(builder: StringBuilder, str: String, chr: Char): String {
        // The caller's builder is changed, and the result includes whatever it already held.
        return builder.append(str).append(chr).toString()
}

inline fun putFourEntries(
        a: Int,
        map: HashMap<String, Int>,
        k1: String,
        v1: Int,
        k2: String,
        v2: Int,
        k3: String,
        v3: Int,
        k4: String
) {
        // Values shift by one against keys: k1 gets a, k2 gets v1, k3 gets v2, k4 gets v3; a
        // repeated key keeps the last value written.
        map[k1] = a
        map[k2] = v1
        map[k3] = v2
        map[k4] = v3
}

fun buildQuad(startIndex: String, minimumVisibleItems: Int, moduloNumber: String, lastVisibleItemOffset: Int): String {
        // Appends the two strings and two ints in parameter order, so ("a", 1, "b", 2) gives
        // "a1b2".
        return StringBuilder(startIndex).append(minimumVisibleItems).append(moduloNumber).append(lastVisibleItemOffset).toString()
}
