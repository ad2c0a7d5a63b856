/*
 * Groups unrelated helpers behind one class: color values packed into Long, 4x4 float matrix math,
 * pointer-change hit tests, typeface and text-style defaulting, navigation argument and option
 * building, lazily created shared objects, and reflective View access. Most helpers are static on
 * the companion and call each other only in small chains: r backs A-style typeface requests, J
 * backs K, G backs H, and x backs y. Packed Long pairs keep the first value in the upper 32 bits
 * and the second in the lower 32. Reflection targets are looked up once and kept in companion
 * fields that every instance shares.
 */
package kotlin.jvm.internal

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.compose.ui.platform.n0_2
import androidx.compose.ui.platform.n2_2
import androidx.lifecycle.h0_2
import com.valralor.android.tv.R
import d1.t0_2
import d2.e0_2
import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import l0.Composer
import l0.k3_2
import nz.co.minonia.common.model.state.MediaState
import tg.b0_2
import u6.f0_2

/**
 * Instances are stateless themselves; the interface methods delegate to companion helpers or read
 * their arguments, and Q and R use companion caches.
 */
open class z_2 : n2_2, e0_2, fe.c_2, f0_2 {

    companion object {
        /**
         * Three named markers built by qf.a_2, each created once per class load and shared.
         */
        @JvmField val b = qf.a_2("STATE_REG", 1)
        @JvmField val c = qf.a_2("STATE_COMPLETED", 1)
        @JvmField val d = qf.a_2("STATE_CANCELLED", 1)

        /**
         * Holds View.setFrame after the first lookup by Q; stays null if the method was not found.
         */
        @JvmField var e: Method? = null
        /**
         * Set once Q has tried the lookup, whether or not it succeeded, so a failed lookup is
         * never repeated.
         */
        @JvmField var f_3: Boolean = false

        /**
         * Holds the View flags field found by R, or null when the lookup failed.
         */
        @JvmField var g: Field? = null
        /**
         * Marks that R has attempted the field lookup; like f_3 it is set even on failure.
         */
        @JvmField var h: Boolean = false

        @JvmField val i = k2.d_2(1.0f, 1.0f)
        @JvmField val j = g2.j_2(false)
        /**
         * Attribute id arrays; the order of entries fixes the index each attribute gets in a
         * lookup made with the array.
         */
        @JvmField val k: IntArray = intArrayOf(
            android.R.attr.orientation,
            android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability,
            com.brightcove.exoplayer.R.attr.fastScrollEnabled,
            com.brightcove.exoplayer.R.attr.fastScrollHorizontalThumbDrawable,
            com.brightcove.exoplayer.R.attr.fastScrollHorizontalTrackDrawable,
            com.brightcove.exoplayer.R.attr.fastScrollVerticalThumbDrawable,
            com.brightcove.exoplayer.R.attr.fastScrollVerticalTrackDrawable,
            com.brightcove.ssai.R.attr.layoutManager,
            com.brightcove.ssai.R.attr.reverseLayout,
            com.brightcove.ssai.R.attr.spanCount,
            com.brightcove.ssai.R.attr.stackFromEnd
        )
        @JvmField val l: IntArray = intArrayOf(
            android.R.attr.name,
            android.R.attr.id,
            android.R.attr.tag
        )
        @JvmField val m: IntArray = intArrayOf(
            android.R.attr.name,
            android.R.attr.tag
        )
        /**
         * Shared instances of this class, distinct objects but with no per-instance state.
         */
        @JvmField val n: z_2 = z_2()
        @JvmField val o: IntArray = intArrayOf(
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            com.gigya.android.sdk.R.attr.cardBackgroundColor,
            com.gigya.android.sdk.R.attr.cardCornerRadius,
            com.gigya.android.sdk.R.attr.cardElevation,
            com.gigya.android.sdk.R.attr.cardMaxElevation,
            com.gigya.android.sdk.R.attr.cardPreventCornerOverlap,
            com.gigya.android.sdk.R.attr.cardUseCompatPadding,
            com.gigya.android.sdk.R.attr.contentPadding,
            com.gigya.android.sdk.R.attr.contentPaddingBottom,
            com.gigya.android.sdk.R.attr.contentPaddingLeft,
            com.gigya.android.sdk.R.attr.contentPaddingRight,
            com.gigya.android.sdk.R.attr.contentPaddingTop
        )
        @JvmField val p: z_2 = z_2()
        @JvmField val q: z_2 = z_2()

        /**
         * Packs the components into a color value in the given color space.
         */
        @JvmStatic
        fun d(red: Float, green: Float, blue: Float, alpha: Float, colorSpace: e1.c_2): Long {
            // All three color components must fall inside the color space's per-component range
            // from c(i) to b(i), and alpha inside 0 to 1; otherwise the call throws before
            // anything is packed.
            val inRange = red in colorSpace.c(0)..colorSpace.b(0) &&
                green in colorSpace.c(1)..colorSpace.b(1) &&
                blue in colorSpace.c(2)..colorSpace.b(2) &&
                alpha in 0.0f..1.0f
            if (!inRange) {
                throw IllegalArgumentException(
                    "red = " + red + ", green = " + green + ", blue = " + blue + ", alpha = " + alpha + " outside the range for " + colorSpace
                )
            }
            // When colorSpace.d() holds, the channels are rounded to 8 bits each and placed as
            // ARGB in the upper 32 bits, leaving the low bits zero. Example: red 1, green 0, blue
            // 0, alpha 1 gives ARGB 0xFFFF0000 and the Long 0xFFFF000000000000. V reads index 0
            // from those zero low bits and, for sRGB, returns the upper half unchanged.
            if (colorSpace.d()) {
                val argb = ((red * 255.0f + 0.5f).toInt() shl 16) or
                    ((alpha * 255.0f + 0.5f).toInt() shl 24) or
                    ((green * 255.0f + 0.5f).toInt() shl 8) or
                    (blue * 255.0f + 0.5f).toInt()
                return (argb.toLong() and 0xffffffffL) shl 32
            }
            // The upper 32 bits of the color space's b field must equal 3; other spaces are
            // rejected.
            if ((colorSpace.b shr 32).toInt() != 3) {
                throw IllegalArgumentException("Color only works with ColorSpaces with 3 components")
            }
            val id = colorSpace.c
            // An id of -1 cannot be stored in the 6-bit id slot, so the call throws.
            if (id == -1) {
                throw IllegalArgumentException("Unknown color space, please use a color space in ColorSpaces")
            }
            val redHalf = d1.e0_2.a(red)
            // Layout: red at bits 48 to 63, green at 32 to 47, blue at 16 to 31, each a 16-bit
            // value from d1.e0_2.a. Alpha takes 10 bits at 6 to 15 and the id takes bits 0 to 5.
            // Example: alpha 0.5 gives (0.5 * 1023 + 0.5) = 512 in the alpha slot.
            return ((d1.e0_2.a(green).toLong() and 0xffffL) shl 32) or
                ((redHalf.toLong() and 0xffffL) shl 48) or
                ((d1.e0_2.a(blue).toLong() and 0xffffL) shl 16) or
                (((Math.max(0.0f, Math.min(alpha, 1.0f)) * 1023.0f + 0.5f).toInt().toLong() and 0x3ffL) shl 6) or
                (id.toLong() and 0x3fL)
        }

        /**
         * Places a 32-bit ARGB int in the upper half; sign extension from toLong is shifted out,
         * so the low 32 bits are always zero.
         */
        @JvmStatic
        fun e(color: Int): Long = color.toLong() shl 32

        /**
         * Keeps only the low 32 bits of the argument before shifting, so its upper bits never
         * reach the result.
         */
        @JvmStatic
        fun f(color: Long): Long = (color and 0xffffffffL) shl 32

        /**
         * Builds an opaque color, with alpha forced to 0xFF. Only the low 8 bits of each argument
         * count, so 256 for red acts like 0.
         */
        @JvmStatic
        fun g(i: Int, i2: Int, i3: Int): Long =
            e(((i and 0xFF) shl 16) or 0xff000000.toInt() or ((i2 and 0xFF) shl 8) or (i3 and 0xFF))

        /**
         * Stores the raw IEEE bits of f in the upper half and f2 in the lower half; h, i and k
         * produce identical results.
         */
        @JvmStatic
        fun h(f: Float, f2: Float): Long =
            (f2.toRawBits().toLong() and 0xffffffffL) or (f.toRawBits().toLong() shl 32)

        @JvmStatic
        fun i(f: Float, f2: Float): Long =
            (f2.toRawBits().toLong() and 0xffffffffL) or (f.toRawBits().toLong() shl 32)

        /**
         * The mask on i2 stops its sign extension from overwriting the upper half; for example
         * j(1, -1) is 0x00000001FFFFFFFF.
         */
        @JvmStatic
        fun j(i: Int, i2: Int): Long =
            (i2.toLong() and 0xffffffffL) or (i.toLong() shl 32)

        @JvmStatic
        fun k(f: Float, f2: Float): Long =
            (f2.toRawBits().toLong() and 0xffffffffL) or (f.toRawBits().toLong() shl 32)

        /**
         * Runs the block through tg.c0_2.d and swallows i0.a_2, so that exception ends the call
         * silently while any other exception propagates.
         */
        @JvmStatic
        suspend fun l(action: jg.a_2<*>, block: app.functions.Function2<*, *, *>) {
            try {
                tg.c0_2.d(i0.e_2(action, block, null))
            } catch (ignored: i0.a_2) {
            }
        }

        /**
         * Compares only the page and page-size extras, treating a missing key as -1. A null bundle
         * equals one that has neither key set; two nulls are equal by identity. Example: null vs a
         * bundle with PAGE 2 gives false, while null vs an empty bundle gives true.
         */
        @JvmStatic
        fun m(bundle: Bundle?, bundle2: Bundle?): Boolean {
            return bundle === bundle2 || (
                if (bundle == null) {
                    bundle2!!.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                        bundle2.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
                } else {
                    if (bundle2 == null) {
                        bundle.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                            bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
                    } else {
                        bundle.getInt("android.media.browse.extra.PAGE", -1) ==
                            bundle2.getInt("android.media.browse.extra.PAGE", -1) &&
                            bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
                            bundle2.getInt("android.media.browse.extra.PAGE_SIZE", -1)
                    }
                }
                )
        }

        /**
         * The three predicates differ only by the flags checked. Whenever o is true, p is true as
         * well, because p is o without the b() test.
         */
        @JvmStatic
        fun n(change: n1.w_2): Boolean = !change.h && change.d

        @JvmStatic
        fun o(change: n1.w_2): Boolean = !change.b() && change.h && !change.d

        @JvmStatic
        fun p(change: n1.w_2): Boolean = change.h && !change.d

        /**
         * New column-major identity matrix; each call allocates a fresh array that callers may
         * mutate.
         */
        @JvmStatic
        fun q(): FloatArray = floatArrayOf(
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
        )

        /**
         * Fast path: no style, the weight equal to d2.y_2.f, and no family name return the shared
         * default typeface without creating one.
         */
        @JvmStatic
        fun r(fontFamily: String?, weight: d2.y_2, style: Int): Typeface {
            if (style == 0 &&
                weight == d2.y_2.f &&
                (fontFamily == null || fontFamily.isEmpty())
            ) {
                return Typeface.DEFAULT
            }
            // A null family starts from the default face; a non-null name, including an empty one
            // that missed the fast path, goes through Typeface.create. The weight's b value is
            // passed as the numeric weight, and only style 1 requests italic.
            val base = if (fontFamily == null) Typeface.DEFAULT else Typeface.create(fontFamily, Typeface.NORMAL)
            return Typeface.create(base, weight.b, style == 1)
        }

        /**
         * Returns the class name of [obj] followed by its identity hash code in hex.
         */
        @JvmStatic
        fun T(obj: Any): String {
            // Anonymous classes have an empty simple name, so their full binary name is used
            // instead.
            val typeName = if (obj::class.java.isAnonymousClass)
                obj::class.java.name
            else
                obj::class.java.simpleName
            // The identity hash is zero-padded to at least 7 hex digits, for example 0x1a2b
            // becomes 0001a2b.
            val hex = String.format("%07x", System.identityHashCode(obj))
            return "$typeName@$hex"
        }

        @JvmStatic
        fun I(priority: Int, tag: Any, throwable: Throwable?, message: String, vararg format: Any?) {
            // Priorities below 5 are dropped here, so Y (priority 5) reaches the log while s
            // (priority 3) returns without output.
            if (priority < 5) {
                return
            }
            val tagClass = if (tag is Class<*>) tag else tag.javaClass
            // The tag is the tag object's class, or the class itself when one is passed, under a
            // fixed prefix. The message is combined with the format arguments by qb.e_2.c before
            // printing, and any throwable is then printed separately.
            Log.println(priority, "FileDownloader." + tagClass.simpleName, qb.e_2.c(message, *format))
            throwable?.printStackTrace()
        }

        @JvmStatic
        fun Y(tag: Any, message: String, vararg format: Any?) {
            I(5, tag, null, message, *format)
        }

        @JvmStatic
        fun s(tag: Any, message: String, vararg format: Any?) {
            I(3, tag, null, message, *format)
        }

        /**
         * Shrinks both components of the pair by the radius and clamps at zero; for example 10 and
         * 4 with radius 6 give 4 and 0.
         */
        @JvmStatic
        fun S(l: Long, radiusPx: Float): Long {
            return a0.u_2.g(
                Math.max(0f, c1.a_2.b(l) - radiusPx),
                Math.max(0f, c1.a_2.c(l) - radiusPx)
            )
        }

        /**
         * Maps a 2D point through the column-major 4x4 matrix using z = 0, then divides by the w
         * term. A zero w denominator yields infinity, which is replaced by 0, so the point
         * collapses to (0, 0) instead of producing infinities. With the identity matrix w is 1 and
         * the point is returned unchanged.
         */
        @JvmStatic
        fun J(a: FloatArray, v: Long): Long {
            val x = c1.c_2.c(v)
            val y = c1.c_2.d(v)
            var w = 1 / (a[7] * y + a[3] * x + a[15])
            if (w.isInfinite() || w.isNaN()) {
                w = 0.0f
            }
            val vx = (a[4] * y + a[0] * x + a[12]) * w
            val vy = (a[5] * y + a[1] * x + a[13]) * w
            return a0.u_2.k(vx, vy)
        }

        /**
         * Transforms all four corners and overwrites the rectangle with their bounding box,
         * mutating the argument in place. All corners are needed because rotation or perspective
         * can make any corner the extreme one.
         */
        @JvmStatic
        fun K(a: FloatArray, rect: c1.b_2) {
            val v1 = J(a, a0.u_2.k(rect.a, rect.b))
            val v2 = J(a, a0.u_2.k(rect.a, rect.d))
            val v3 = J(a, a0.u_2.k(rect.c, rect.b))
            val v4 = J(a, a0.u_2.k(rect.c, rect.d))
            rect.a = Math.min(Math.min(c1.c_2.c(v1), c1.c_2.c(v2)), Math.min(c1.c_2.c(v3), c1.c_2.c(v4)))
            rect.b = Math.min(Math.min(c1.c_2.d(v1), c1.c_2.d(v2)), Math.min(c1.c_2.d(v3), c1.c_2.d(v4)))
            rect.c = Math.max(Math.max(c1.c_2.c(v1), c1.c_2.c(v2)), Math.max(c1.c_2.c(v3), c1.c_2.c(v4)))
            rect.d = Math.max(Math.max(c1.c_2.d(v1), c1.c_2.d(v2)), Math.max(c1.c_2.d(v3), c1.c_2.d(v4)))
        }

        @JvmStatic
        fun z(resources: Resources, watched: Boolean?, remaining: Long?): String? =
            nz.co.valralor.vod.compose.components.progressLabel(resources, watched, remaining)

        @JvmStatic
        fun w(duration: Long): String = nz.co.valralor.vod.compose.components.formatTimeRemaining(duration)

        /**
         * Bit 2 of fill drops the width and bit 4 drops the height before building the URL. For
         * example, fill 6 passes neither dimension, and the crop value is always null.
         */
        @JvmStatic
        fun y(url: String?, width: Int?, height: Int?, fill: Int): String? {
            val finalWidth: Int? = if ((fill and 2) == 0) width else null
            val finalHeight: Int? = if ((fill and 4) == 0) height else null
            val finalCropYUnits: Int? = null
            return x(url, finalWidth, finalHeight, finalCropYUnits)
        }

        @JvmStatic
        fun x(url: String?, width: Int?, height: Int?, cropYUnits: Int?): String? =
            nz.co.valralor.vod.compose.components.sizedImageUrl(url, width, height, cropYUnits)

        @JvmStatic
        fun U(id: Int, composer: Composer): String {
            // Looks the string up through the resources or context that a2.a_2.H returns for the
            // current composer.
            return a2.a_2.H(composer).getString(id)
        }

        @JvmStatic
        fun D(local: k3_2<*>, composer: Composer): r5.f? {
            // A value provided through the composition local wins; the shared j_2.W instance is
            // used only when none is provided.
            var cached = composer.G(local) as r5.f?
            if (cached == null) {
                val context = composer.G(n0_2.b_4) as Context
                cached = j_2.W
                // Double-checked creation under the j_2.V lock makes concurrent first callers
                // share a single instance. An application context that implements r5.g_2 supplies
                // it; otherwise one is built from the context.
                if (cached == null) {
                    synchronized(j_2.V) {
                        cached = j_2.W
                        if (cached == null) {
                            val appContext = context.applicationContext
                            val factory = if (appContext is r5.g_2) appContext else null
                            cached = if (factory != null) factory.a() else r5.f.a_2(context).a()
                            j_2.W = cached
                        }
                    }
                }
            }
            return cached
        }

        @JvmStatic
        fun O(values: FloatArray) {
            // Writes the identity matrix in place. The diagonal is symmetric, so the row-major or
            // column-major index order does not change the result.
            for (i in 0 until 4) {
                for (j2 in 0 until 4) {
                    var v = 0f
                    if (i == j2) v = 1f
                    values[i + (j2 * 4)] = v
                }
            }
        }

        @JvmStatic
        fun A(y: d2.y_2, i: Int): Int {
            // Any weight at or above d2.y_2.e counts as bold, and only style 1 counts as italic.
            // For example, a heavy weight with style 1 gives BOLD_ITALIC, and a light weight with
            // style 0 gives NORMAL.
            val y2 = y >= d2.y_2.e
            val z = i == 1
            return when {
                z && y2 -> Typeface.BOLD_ITALIC
                y2 -> Typeface.BOLD
                z -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }
        }

        @JvmStatic
        fun B(context: Context): String {
            // Double-checked initialization under t8.i_2.c(): the value stored in shared
            // preferences is loaded first, and only if that is still absent is a new value
            // generated from a random UUID.
            if (t8.i_2.a() == null) {
                synchronized(t8.i_2.c()) {
                    if (t8.i_2.a() == null) {
                        val stored = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                            .getString("anonymousAppDeviceGUID", null)
                        // When l9.a_2.b reports true for the class, the assignment is skipped; a
                        // failure while assigning is handed to l9.a_2.a instead of being thrown.
                        if (!l9.a_2.b(t8.i_2::class.java)) {
                            try {
                                t8.i_2.e = stored
                            } catch (throwable: Throwable) {
                                l9.a_2.a(t8.i_2::class.java, throwable)
                            }
                        }
                        if (t8.i_2.a() == null) {
                            val uuid = UUID.randomUUID()
                            val generated = k_2.k(uuid, "XZ")
                            if (!l9.a_2.b(t8.i_2::class.java)) {
                                try {
                                    t8.i_2.e = generated
                                } catch (throwable: Throwable) {
                                    l9.a_2.a(t8.i_2::class.java, throwable)
                                }
                            }
                            // Only a newly generated value is written back. apply() persists
                            // asynchronously, so the in-memory field is the source of truth for
                            // this process.
                            context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                                .putString("anonymousAppDeviceGUID", t8.i_2.a()).apply()
                        }
                    }
                }
            }
            // Throws IllegalStateException if neither the stored nor the generated value ended up
            // in the field.
            return checkNotNull(t8.i_2.a())
        }

        /**
         * Returns the Base64 SHA1 hashes of the app's signatures, joined with ':'.
         */
        @JvmStatic
        fun C(context: Context): String {
            return try {
                val signatures = context.packageManager.getPackageInfo(context.packageName, 64).signatures
                val builder = StringBuilder()
                val digest = MessageDigest.getInstance("SHA1")
                // digest() resets the MessageDigest, so each signature is hashed on its own rather
                // than accumulated across signatures.
                for (signature in signatures) {
                    digest.update(signature.toByteArray())
                    builder.append(Base64.encodeToString(digest.digest(), 0))
                    builder.append(":")
                }
                // Removes the trailing separator, so two signatures give "h1:h2" and no signatures
                // give an empty string.
                if (builder.length > 0) {
                    builder.setLength(builder.length - 1)
                }
                builder.toString()
            } catch (ignored: PackageManager.NameNotFoundException) {
                ""
            } catch (ignored: NoSuchAlgorithmException) {
                ""
            }
        }

        @JvmStatic
        fun E(view: View): d3.a_2 {
            // One holder per view, created on first request and kept in the view's tag slot, so
            // later calls return the same object.
            var tag = view.getTag(R.id.pooling_container_listener_holder_tag) as d3.a_2?
            if (tag == null) {
                tag = d3.a_2()
                view.setTag(R.id.pooling_container_listener_holder_tag, tag)
            }
            return tag
        }

        @JvmStatic
        fun F(viewModel: h0_2): b0_2 {
            // The lookup is synchronized on the tag map; a null map is treated as having no cached
            // scope.
            val tags = viewModel.b_4
            val existing: Any? = if (tags == null) {
                null
            } else {
                synchronized(tags) {
                    viewModel.b_4.get("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY")
                }
            }
            val scope = existing as b0_2?
            if (scope != null) {
                return scope
            }
            // A new job combined with the context from yg.o_2.a.r0() is stored via viewModel.f
            // under the same key; the method returns whatever that call gives back.
            val job = androidx.activity.o_2.j()
            val context: bg.f = job.plus(yg.o_2.a.r0())
            return viewModel.f(
                androidx.lifecycle.d_2(context),
                "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"
            ) as b0_2
        }

        @JvmStatic
        fun G(change: n1.w_2, size: Long): Boolean {
            val position = change.c
            val x = c1.c_2.c(position)
            val y = c1.c_2.d(position)
            val height = k2.l_2.b(size)
            // Bounds are inclusive: x equal to the width from the upper 32 bits of size, or y
            // equal to the height from k2.l_2.b, still counts as inside.
            return x < 0.0f || x > (size shr 32).toInt() || y < 0.0f || y > height
        }

        @JvmStatic
        fun H(change: n1.w_2, size: Long, extendedTouchPadding: Long): Boolean {
            // Only changes whose i equals 1 get the extended touch padding; all others use the
            // plain bounds check in G.
            if (change.i != 1) {
                return G(change, size)
            }
            val position = change.c
            val x = c1.c_2.c(position)
            val y = c1.c_2.d(position)
            // Padding widens the box on both sides of each axis. For example, width 100 with
            // horizontal padding 8 accepts x from -8 to 108.
            val left = -c1.f.d(extendedTouchPadding)
            val right = c1.f.d(extendedTouchPadding) + (size shr 32).toInt()
            val top = -c1.f.b(extendedTouchPadding)
            val height = k2.l_2.b(size).toFloat()
            val bottom = c1.f.b(extendedTouchPadding) + height
            return x < left || x > right || y < top || y > bottom
        }

        /**
         * Converts the color to sRGB and returns it as an ARGB int.
         */
        @JvmStatic
        fun V(color: Long): Int {
            var value = color
            val srgb = e1.e_2.c
            // The low 6 bits of the packed color select the color space, matching the id slot that
            // d writes.
            val colorSpace = e1.e_2.u[(value and 0x3fL).toInt()]
            // Colors already in sRGB skip conversion, because their upper 32 bits already hold
            // ARGB.
            if (srgb != colorSpace) {
                val connector: e1.g_2 = if (colorSpace === srgb) {
                    e1.g_2.e
                } else if (colorSpace === e1.e_2.t) {
                    e1.g_2.f
                } else if (colorSpace === srgb) {
                    e1.f(colorSpace)
                } else {
                    val model = colorSpace.b
                    val rgbModel = e1.b_2.a
                    if (e1.b_2.a(model, rgbModel) && e1.b_2.a(srgb.b, rgbModel)) {
                        e1.g_2.b_2(colorSpace as e1.o_2, srgb, 0)
                    } else {
                        e1.g_2(colorSpace, srgb, 0)
                    }
                }
                // The four channels are read by d1.x_2 and passed through the connector. The upper
                // 32 bits of its result are returned as the ARGB int.
                value = connector.a(d1.x_2.f(value), d1.x_2.e(value), d1.x_2.d(value), d1.x_2.c(value))
            }
            return (value ushr 32).toInt()
        }

        /**
         * Translates the 4x4 matrix by (x, y, 0).
         */
        @JvmStatic
        fun W(values: FloatArray, x: Float, y: Float) {
            // Computes M * (x, y, 0, 1) for the translation column (indices 12 to 15); the 0.0f
            // terms come from z being zero. Other columns are left untouched.
            val m30 = values[8] * 0.0f + (values[4] * y + values[0] * x) + values[12]
            val m31 = values[9] * 0.0f + (values[5] * y + values[1] * x) + values[13]
            val m32 = values[10] * 0.0f + (values[6] * y + values[2] * x) + values[14]
            val m33 = values[11] * 0.0f + (values[7] * y + values[3] * x) + values[15]
            values[12] = m30
            values[13] = m31
            values[14] = m32
            values[15] = m33
        }

        /**
         * For every 3-bit group, the middle bit becomes set if the middle or the high bit was,
         * and the high bit stays set only if both were.
         */
        @JvmStatic
        fun X(flags: Int): Int {
            // Bits 30 and 31 sit outside all 3-bit groups and pass through unchanged through the
            // 0xc9249249 mask. Example for the lowest group: 0b100 becomes 0b010, 0b110 stays
            // 0b110, and the lowest bit of each group is always kept.
            val middleBits = 0x12492492 and flags
            val highBits = 0x24924924 and flags
            return (flags and 0xc9249249.toInt()) or ((highBits shr 1) or middleBits) or ((middleBits shl 1) and highBits)
        }

        /**
         * Binary search for the paragraph whose half-open range [b, c) contains index. The list
         * must be sorted and non-overlapping. Example: ranges [0,5) and [5,10) with index 7 go to
         * low = 1 and return 1. A miss returns -(insertion point + 1), which is always negative.
         */
        @JvmStatic
        fun t(index: Int, list: ArrayList<*>): Int {
            var high = list.size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val paragraph = list[mid] as y1.h_2
                val comparison = if (paragraph.b > index) {
                    1
                } else if (paragraph.c <= index) {
                    -1
                } else {
                    0
                }
                if (comparison < 0) {
                    low = mid + 1
                    continue
                }
                if (comparison <= 0) {
                    return mid
                }
                high = mid - 1
            }
            return -(low + 1)
        }

        /**
         * Same search as t but over each paragraph's [d, e) range, with the same sorting
         * precondition and negative miss encoding.
         */
        @JvmStatic
        fun u(index: Int, list: ArrayList<*>): Int {
            var high = list.size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val paragraph = list[mid] as y1.h_2
                val comparison = if (paragraph.d > index) {
                    1
                } else if (paragraph.e <= index) {
                    -1
                } else {
                    0
                }
                if (comparison < 0) {
                    low = mid + 1
                    continue
                }
                if (comparison <= 0) {
                    return mid
                }
                high = mid - 1
            }
            return -(low + 1)
        }

        @JvmStatic
        fun v(start: Date?, end: Date?): Float? = tv.model.broadcastProgress(start, end)

        @JvmStatic
        fun L(name: String, builder: jg.l_2<x3.g_2, *>): x3.d_2 {
            // The caller's block configures a fresh builder; if it does not set a type, one is
            // inferred from the default value.
            val argumentBuilder = x3.g_2()
            builder.invoke(argumentBuilder)
            val d = argumentBuilder.a
            val value = d.c
            val type = d.a ?: when {
                value is Int -> x3.b0_2.b
                value is IntArray -> x3.b0_2.c
                value is Long -> x3.b0_2.d
                value is LongArray -> x3.b0_2.e
                value is Float -> x3.b0_2.f
                value is FloatArray -> x3.b0_2.g
                value is Boolean -> x3.b0_2.h
                value is BooleanArray -> x3.b0_2.i
                // Strings and null fall through to x3.b0_2.j. Order matters: arrays are tested
                // before single objects, Parcelable before Serializable, and Enum before
                // Serializable, because enums are Serializable and would otherwise get the wrong
                // type.
                value !is String && value != null -> when {
                    value is Array<*> && value.isArrayOf<String>() -> x3.b0_2.k
                    value.javaClass.isArray && Parcelable::class.java.isAssignableFrom(value.javaClass.componentType) ->
                        x3.b0_2.l_2(value.javaClass.componentType as Class<Parcelable>)
                    value.javaClass.isArray && Serializable::class.java.isAssignableFrom(value.javaClass.componentType) ->
                        x3.b0_2.n_2(value.javaClass.componentType as Class<Serializable>)
                    value is Parcelable -> x3.b0_2.m_2(value.javaClass)
                    value is Enum<*> -> x3.b0_2.k_2(value.javaClass)
                    value is Serializable -> x3.b0_2.o_2(value.javaClass)
                    else -> throw IllegalArgumentException(
                        "Object of type ${value.javaClass.name} is not supported for navigation arguments."
                    )
                }
                else -> x3.b0_2.j
            } as x3.b0_2<Any?>
            return x3.d_2(
                name,
                x3.f(
                    type,
                    d.b,
                    d.c,
                    d.d
                )
            )
        }

        @JvmStatic
        fun M(optionsBuilder: jg.l_2<x3.a0_2, *>): x3.z_2 {
            val builder = x3.a0_2()
            optionsBuilder.invoke(builder)
            // The second and fourth constructor arguments are always false regardless of what the
            // builder set.
            return x3.z_2(
                builder.b,
                false,
                builder.c,
                false,
                builder.d,
                builder.a.a,
                builder.a.b,
                builder.a.c,
                builder.a.d
            )
        }

        @JvmStatic
        fun N(change: n1.w_2, ignoreConsumed: Boolean): Long {
            // The two positions of the change are combined by c1.c_2.f. When the change reports
            // b() and ignoreConsumed is false, the constant c1.c_2.b is returned instead.
            var offset = c1.c_2.f(change.c, change.g)
            if (!ignoreConsumed && change.b()) {
                offset = c1.c_2.b
            }
            return offset
        }

        /**
         * Returns a copy of the style with every unset span and paragraph field replaced by a
         * default. Sentinels such as Int.MIN_VALUE, zero or values flagged by j_2.y mark a field
         * as unset.
         */
        @JvmStatic
        fun P(style: y1.w_2, direction: k2.m_2): y1.w_2 {
            val spanStyle = style.a
            val textForegroundStyle = spanStyle.a.b(y1.r_2.h)
            val fontSize = if (j_2.y(spanStyle.b)) y1.s_2.a else spanStyle.b
            val fontWeight = spanStyle.c ?: d2.y_2.f
            val fontStyle = d2.t_2(spanStyle.d?.a ?: 0)
            val fontSynthesis = d2.u_2(spanStyle.e?.a ?: 1)
            val fontFamily = spanStyle.f_3 ?: d2.k_2.b
            val fontFeatureSettings = spanStyle.g ?: ""
            val letterSpacing = if (j_2.y(spanStyle.h)) y1.s_2.b else spanStyle.h
            val baselineShift = j2.a_2(spanStyle.i?.a ?: 0.0f)
            val textGeometricTransform = spanStyle.j ?: j2.m_2.c
            val localeList = spanStyle.k ?: f2.g_2.a.b()
            val background = if (spanStyle.l == d1.x_2.g) y1.s_2.c else spanStyle.l
            val textDecoration = spanStyle.m ?: j2.h_2.b
            val shadow = spanStyle.n ?: t0_2.d
            val drawStyle = spanStyle.o ?: f1.i_2.a
            val resolvedSpanStyle = y1.q_2(
                textForegroundStyle,
                fontSize,
                fontWeight,
                fontStyle,
                fontSynthesis,
                fontFamily,
                fontFeatureSettings,
                letterSpacing,
                baselineShift,
                textGeometricTransform,
                localeList,
                background,
                textDecoration,
                shadow,
                drawStyle
            )

            val paragraphStyle = style.b
            var textAlign = paragraphStyle.a
            // Int.MIN_VALUE marks an unset alignment, which resolves to 5.
            if (textAlign == Int.MIN_VALUE) {
                textAlign = 5
            }
            // Directions 3 and Int.MIN_VALUE depend on the layout direction. For example, an unset
            // value with ordinal 1 resolves to 2. Any ordinal other than 0 or 1 throws p4.c_2.
            val textDirection = when (paragraphStyle.b) {
                3 -> when (direction.ordinal) {
                    0 -> 4
                    1 -> 5
                    else -> throw p4.c_2()
                }
                Int.MIN_VALUE -> when (direction.ordinal) {
                    0 -> 1
                    1 -> 2
                    else -> throw p4.c_2()
                }
                else -> paragraphStyle.b
            }
            val lineHeight = if (j_2.y(paragraphStyle.c)) y1.m_2.a else paragraphStyle.c
            val textIndent = paragraphStyle.d ?: j2.n_2.c
            // Zero marks an unset line break and Int.MIN_VALUE an unset hyphens value; both are
            // replaced, while the e and f fields are copied through unchanged.
            val lineBreak = if (paragraphStyle.g == 0) j2.e_2.b else paragraphStyle.g
            val hyphens = if (paragraphStyle.h == Int.MIN_VALUE) 1 else paragraphStyle.h
            val textMotion = paragraphStyle.i ?: j2.o_2.c
            val resolvedParagraphStyle = y1.l_2(
                textAlign,
                textDirection,
                lineHeight,
                textIndent,
                paragraphStyle.e,
                paragraphStyle.f,
                lineBreak,
                hyphens,
                textMotion
            )
            return y1.w_2(resolvedSpanStyle, resolvedParagraphStyle, style.c)
        }
    }

    /**
     * Uses the companion cache, so all instances share one lookup. Without the method the call
     * does nothing; a failure inside setFrame is rethrown as RuntimeException wrapping its cause,
     * and IllegalAccessException is ignored.
     */
    fun Q(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (!f_3) {
            try {
                e = View::class.java.getDeclaredMethod("setFrame", Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE)
                e!!.isAccessible = true
            } catch (ignored: NoSuchMethodException) {
            }
            f_3 = true
        }
        val method = e
        if (method != null) {
            try {
                method.invoke(view, left, top, right, bottom)
            } catch (ignored: IllegalAccessException) {
            } catch (exception: InvocationTargetException) {
                throw RuntimeException(exception.cause)
            }
        }
    }

    /**
     * Clears bits 2 and 3 of the field and ORs in visibility. Example: flags 0b1111 and visibility
     * 0b0100 give 0b0111. Bits of visibility outside that mask are OR'd in as well, and nothing
     * happens when the field was not found.
     */
    fun R(visibility: Int, view: View) {
        if (!h) {
            try {
                g = View::class.java.getDeclaredField("mViewFlags")
                g!!.isAccessible = true
            } catch (ignored: NoSuchFieldException) {
            }
            h = true
        }
        if (g != null) {
            try {
                val fieldValue = g!!.getInt(view)
                g!!.setInt(view, visibility or (fieldValue and 0xc.inv()))
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    override fun a(weight: d2.y_2, style: Int): Typeface = r(null, weight, style)

    override fun b(fontFamily: d2.z_2, weight: d2.y_2, style: Int): Typeface = r(fontFamily.d, weight, style)

    /**
     * Returns the first argument unchanged; the second must be a Number or the cast throws, and
     * its value is otherwise unused.
     */
    override fun apply(first: Any?, second: Any?): Any {
        val state = first as MediaState
        (second as Number).toLong()
        return state
    }

    /**
     * Reads two numbers, wrapped by a() and c() when y() returns 1, and skips any remaining
     * entries with E() so the reader ends past this value. Both are divided by 100 and multiplied
     * by scale, so 50 and 200 with scale 2 give 1.0 and 4.0.
     */
    @Throws(v6.b_2::class)
    override fun c(reader: v6.c_2, scale: Float): Any? {
        val isArray = reader.y() == 1

        if (isArray) {
            reader.a()
        }
        val x = reader.o().toFloat()
        val y = reader.o().toFloat()

        while (reader.h()) {
            reader.E()
        }

        if (isArray) {
            reader.c()
        }

        return x6.d_2((x / 100.0f) * scale, (y / 100.0f) * scale)
    }
}
