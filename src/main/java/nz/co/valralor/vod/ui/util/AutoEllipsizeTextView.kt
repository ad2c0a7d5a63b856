/*
 * Text view that can shrink to whole lines and draws an end-ellipsized copy of its text when the
 * text is taller than the view. CompressibleVerticalLayout calls fitHeight before the final
 * measure to snap the offered height to a line boundary. onDraw then builds a StaticLayout limited
 * to the lines that fit and caches it. It keeps reusing that layout while text, width, alignment
 * and spacing match the view's own layout. Older platforms build it through a hidden constructor
 * found by reflection, or failing that through a public constructor.
 */
package nz.co.valralor.vod.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet

/** A text view that ellipsizes its text based on its visible height, for use inside
 * a [CompressibleVerticalLayout]. */
class AutoEllipsizeTextView : com.welveza.android.widget.TextView,
    CompressibleVerticalLayout.HeightFittable {

    constructor() : this(throw NullPointerException(), null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    /**
     * Returns the bottom of the last line that fits. With line bottoms 20, 40 and 60: maxHeight 50
     * gives 40, maxHeight 40 gives 40, and maxHeight 10 gives 10, because no line fits and
     * maxHeight comes back unchanged.
     */
    @SuppressLint("PrivateApi")
    override fun fitHeight(maxHeight: Int): Int {
        // Without a StaticLayout, for example before the first layout pass, the requested height
        // is accepted as is.
        val tempLayout = layout as? StaticLayout ?: return maxHeight

        var lastHeight: Int? = null
        for (i in 0 until tempLayout.lineCount) {
            val bottom = tempLayout.getLineBottom(i)
            when {
                bottom > maxHeight -> return lastHeight ?: maxHeight
                bottom == maxHeight -> return bottom
            }
            lastHeight = bottom
        }

        // Nothing exceeded height, so just return the last height of the lines
        return lastHeight ?: maxHeight
    }

    /**
     * Ellipsized layout reused across draws; it is rebuilt when any property compared below
     * differs from the current layout.
     */
    private var cachedLayout: StaticLayout? = null

    override fun onDraw(canvas: Canvas) {
        val tempLayout = layout as? StaticLayout

        // Only bother drawing ellipsizing layout if the text extends past our bounds
        if (tempLayout != null && tempLayout.height > height) {
            // Counts the lines whose bottom lies within the view height. Line bottoms 20, 40 and
            // 60 with a height of 50 give 2 lines.
            var maxLines = 0
            for (i in 0 until tempLayout.lineCount) {
                if (tempLayout.getLineBottom(i) <= height) {
                    maxLines++
                } else {
                    break
                }
            }

            // Last ditch effort just in case, 0 is not a valid max lines and might
            // cause some unexpected behaviour
            if (maxLines < 1) {
                maxLines = 1
            }

            val layout = cachedLayout
            // Since we are caching our layout we need to be sure no properties that affect
            // it have changed
            if (layout == null ||
                layout.spacingAdd != tempLayout.spacingAdd ||
                layout.spacingMultiplier != tempLayout.spacingMultiplier ||
                layout.text != tempLayout.text ||
                layout.width != tempLayout.width ||
                layout.alignment != tempLayout.alignment
            ) {
                // Make the new layout using our text and line spacing
                val builtLayout =
                    when {
                        // From API 23 the public builder supports a line limit directly.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                            StaticLayout.Builder.obtain(
                                text,
                                0,
                                text.length,
                                paint,
                                width
                            )
                                .setEllipsize(TextUtils.TruncateAt.END)
                                .setAlignment(tempLayout.alignment)
                                .setLineSpacing(tempLayout.spacingAdd, tempLayout.spacingMultiplier)
                                .setMaxLines(maxLines)
                                .build()
                        }
                        // On older versions the non-public constructor is the one that accepts a
                        // line limit; if creating the layout throws, the draw is skipped.
                        staticLayoutConstructor.value != null -> {
                            try {
                                val constructor = staticLayoutConstructor.value
                                @Suppress("DEPRECATION")
                                constructor!!.newInstance(
                                    /* source= */ text,
                                    /* bufstart= */0,
                                    /* bufend= */text.length,
                                    /* paint= */ paint,
                                    /* outerwidth= */ width,
                                    /* align= */ tempLayout.alignment,
                                    /* textDir= */ TextDirectionHeuristics.FIRSTSTRONG_LTR,
                                    /* spacingMult= */ tempLayout.spacingMultiplier,
                                    /* spacingAdd= */ tempLayout.spacingAdd,
                                    /* includePad= */ true,
                                    /* ellipsize= */ TextUtils.TruncateAt.END,
                                    /* ellipsizedWidth= */ width,
                                    /* maxlines= */ maxLines
                                )
                            } catch (e: Exception) {
                                // Skip drawing if the layout can't be created
                                return
                            }
                        }
                        else -> {
                            // This constructor has been deprecated.
                            @Suppress("DEPRECATION")
                            StaticLayout(
                                text,
                                0,
                                text.length,
                                paint,
                                width,
                                tempLayout.alignment,
                                tempLayout.spacingMultiplier,
                                tempLayout.spacingAdd,
                                true,
                                TextUtils.TruncateAt.END,
                                width
                            )
                        }
                    }

                cachedLayout = builtLayout
                // The layout draws with the view's paint, so the colour is reapplied to follow the
                // view's current text colour state.
                builtLayout.paint.color = currentTextColor
                builtLayout.draw(canvas)
                return
            }

            // Reuses the cached layout when nothing it depends on has changed.
            layout.paint.color = currentTextColor
            layout.draw(canvas)
            return
        }

        // Text that fits is drawn normally, with no ellipsis.
        super.onDraw(canvas)
    }

    companion object {
        /**
         * The lookup runs once, on first use, and is shared by all instances. isAccessible is set
         * because the constructor is not public.
         */
        private val staticLayoutConstructor = lazy {
            try {
                StaticLayout::class.java.getDeclaredConstructor(
                    CharSequence::class.java,
                    Int::class.java,
                    Int::class.java,
                    TextPaint::class.java,
                    Int::class.java,
                    android.text.Layout.Alignment::class.java,
                    TextDirectionHeuristic::class.java,
                    Float::class.java,
                    Float::class.java,
                    Boolean::class.java,
                    TextUtils.TruncateAt::class.java,
                    Int::class.java,
                    Int::class.java
                ).also { it.isAccessible = true }
            } catch (e: Exception) {
                // Null sends onDraw to the public-constructor fallback, which takes no line limit.
                null
            }
        }
    }
}
