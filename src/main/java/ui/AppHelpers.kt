/*
 * Groups unrelated helpers in one class that implements three callback interfaces, with a
 * companion object holding shared instances, constants and static factories. As a Consumer of
 * MWAccount, it clears the signed-out flag, sets the BrazeManager external user id from the
 * account's user token, pushes the account's profile fields as basic attributes, and refreshes the
 * session last. The companion functions stand alone, except that deliverUndelivered relies on
 * handleUndelivered to run the handler and build any exception.
 */
package ui

import android.content.Context
import braze.BrazeBasicAttributes
import braze.BrazeManager
import fe.BiFunction
import fe.Consumer
import java.io.File
import java.util.Arrays
import l0.Composer
import nz.co.valralor.vod.App
import nz.co.valralor.vod.models.account.MWAccount
import nz.co.minonia.common.model.MediaModelIdentifier
import nz.co.minonia.common.model.RecommendedVideo

open class AppHelpers :
    BiFunction<RecommendedVideo, MediaModelIdentifier, Pair<RecommendedVideo, MediaModelIdentifier>>,
    x7.a_2,
    Consumer<MWAccount> {

    /**
     * Returns both arguments unchanged in a Pair, so it can serve as a combiner that keeps a
     * recommendation together with the identifier it belongs to.
     */
    override fun apply(
        video: RecommendedVideo,
        identifier: MediaModelIdentifier
    ): Pair<RecommendedVideo, MediaModelIdentifier> {
        return Pair(video, identifier)
    }

    /**
     * @return null
     */
    override fun a(key: t7.f?): File? {
        return null
    }

    override fun accept(mwAccount: MWAccount) {
        App.instance.accountManager().setSignedOut(false)
        BrazeManager.setExternalUserId(mwAccount.getUserInfo().getUserToken())
        // The seven constructor arguments are taken straight from the account getters, in the
        // order the BrazeBasicAttributes constructor expects.
        val basicAttributes: BrazeBasicAttributes = BrazeBasicAttributes(
            mwAccount.getFirstName(),
            mwAccount.getLastName(),
            mwAccount.getEmail(),
            mwAccount.getGenderShort(),
            mwAccount.getYearOfBirth(),
            mwAccount.getHasSubscribedNewsletter(),
            mwAccount.getHasSubscribedNewsletter()
        )
        BrazeManager.applyBasicAttributes(basicAttributes)
        App.instance.sessionManager().refresh()
    }

    override fun b(key: t7.f?, writer: v7.g_2?) {}

    companion object {
        @JvmField
        val instance: AppHelpers = AppHelpers()

        @JvmField
        val NONE: qf.a_2 = qf.a_2("NONE", 1)

        @JvmField
        val PENDING: qf.a_2 = qf.a_2("PENDING", 1)

        @JvmField
        val defaultInstance: AppHelpers = AppHelpers()

        // A null initial value is stored as the placeholder symbol
        @JvmStatic
        fun createStateFlow(value: Any?): wg.i0_2<Any?> {
            return wg.i0_2(value ?: a0.u_2.p_3)
        }

        /**
         * Runs the undelivered-element handler with no earlier exception. If that produces an
         * exception, it goes to tg.z_2.a together with the context instead of being thrown here.
         */
        @JvmStatic
        fun deliverUndelivered(
            onUndelivered: Function1<Any?, Unit>,
            element: Any?,
            context: bg.f
        ) {
            val ex: p4.c_2? = handleUndelivered(onUndelivered, element, null)
            if (ex != null) {
                tg.z_2.a(context, ex)
            }
        }

        /**
         * Returns the passed exception unchanged (possibly null) when the handler does not throw,
         * so the result is null only if nothing failed and nothing came in.
         */
        @JvmStatic
        fun handleUndelivered(
            onUndelivered: Function1<Any?, Unit>,
            element: Any?,
            undeliveredElementException: p4.c_2?
        ): p4.c_2? {
            var undeliveredElementException: p4.c_2? =
                undeliveredElementException
            try {
                onUndelivered.invoke(element)
            } catch (ex: Throwable) {
                // A new p4.c_2 wrapping the throwable replaces the given one only if none was
                // given, or if the given one already has this throwable as its cause. Otherwise
                // the throwable is passed to androidx.activity.o_2.r with the existing exception,
                // and that existing exception is returned. Example: the first call with null
                // returns a new wrapper, and a second call with that wrapper and a different
                // throwable returns the same wrapper.
                if (undeliveredElementException == null || undeliveredElementException.getCause() === ex) {
                    undeliveredElementException = p4.c_2(
                        "Exception in undelivered element handler for " + element,
                        ex
                    )
                } else {
                    androidx.activity.o_2.r(undeliveredElementException, ex)
                }
            }
            return undeliveredElementException
        }

        // Picks the lazy implementation that matches mode 3
        @JvmStatic
        fun createLazy(initializer: Function0<Any?>): Lazy<Any?> {
            android.support.v4.media.session.i_2.t(3, "mode")
            val lazy: Lazy<Any?>
            // The index from t.f.c(3) picks xf.j_2, xf.i_2 or xf.n_2 for 0, 1 or 2, and any other
            // index throws p4.c_2.
            when (t.f.c(3)) {
                0 -> lazy = xf.j_2(initializer)
                1 -> lazy = xf.i_2(initializer)
                2 -> lazy = xf.n_2(initializer)
                else -> throw p4.c_2()
            }
            return lazy
        }

        /**
         * Always builds xf.j_2, the same type createLazy uses for index 0, without checking or
         * looking up a mode.
         */
        @JvmStatic
        fun createDefaultLazy(initializer: Function0<Any?>): xf.j_2<Any?> {
            return xf.j_2(initializer)
        }

        // Builds a saveable controller and registers every given navigator on it
        @JvmStatic
        fun createController(navigators: Array<x3.d0_2<*>>, composer: Composer): x3.x_2 {
            composer.r(-312215566)
            // The Context read through composer.G is used twice: by the restorer z3.o_2 and by the
            // z3.p argument.
            val context = composer.G(androidx.compose.ui.platform.n0_2.b_4) as Context
            val inputs = Arrays.copyOf(navigators, navigators.size)
            val restorer = z3.o_2(context)
            val controller = androidx.activity.o_2.r0(
                inputs,
                u0.m_2(
                    z3.n_2.h as Function2<Any?, Any?, Any?>,
                    restorer as Function1<Any?, Any?>
                ),
                z3.p(context),
                composer,
                4
            ) as x3.x_2
            // Navigators are registered on controller.v in array order, after the controller has
            // been created.
            for (navigator in navigators) {
                controller.v.a(navigator)
            }
            composer.F()
            return controller
        }

        /**
         * The return type is Nothing because the function always throws, so a call site never
         * continues past it.
         */
        @JvmStatic
        fun preventInstantiation(): Nothing {
            throw UnsupportedOperationException()
        }
    }
}
