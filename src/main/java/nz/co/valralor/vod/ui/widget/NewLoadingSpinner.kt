/*
 * Draws a loading indicator that animates itself: each draw measures elapsed real time since the
 * first frame, maps it into a 700 ms cycle through an interpolator, and draws a stroked ring whose
 * outer edge grows while a hole opens behind it. It then invalidates to request the next frame.
 * startTime is shared between draws and is reset on detach, so the cycle restarts when the view is
 * attached again. onMeasure uses diameter as the size unless the parent fixes it.
 */
package nz.co.valralor.vod.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.core.content.ContextCompat
import com.valralor.android.tv.R

class NewLoadingSpinner @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet?,
        defStyle: Int = 0
) : View(context, attr, defStyle) {

    companion object {

        /**
         * Length of one grow-and-open cycle, in milliseconds.
         */
        private const val TIME_IN_MILLIS = 700L
    }

    private class HalfInterpolator : Interpolator {

        override fun getInterpolation(input: Float): Float {
            // A fixed midpoint gives the layout editor a static frame: circleRadius is 0.5r,
            // arcRadius is 0.25r and the stroke is 0.25r.
            return 0.5f
        }

    }

    private val interpolator: Interpolator = if (isInEditMode) {
        HalfInterpolator()
    } else {
        AccelerateDecelerateInterpolator()
    }

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Set from the default dimension in init and read by both onMeasure and onDraw.
     */
    var diameter: Int

    /**
     * A negative value means no frame has been drawn since creation or the last detach.
     */
    private var startTime: Long = -1L

    init {
        paint.style = Paint.Style.STROKE
        paint.color = ContextCompat.getColor(context, R.color.watermelon)
        diameter = resources.getDimensionPixelSize(R.dimen.loading_spinner_default_diameter)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        startTime = -1L
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A zero-size view skips drawing, so it also skips the invalidate below until it has a
        // size.
        if (width > 0 && height > 0) {
            val currentTime = SystemClock.elapsedRealtime()
            if (startTime < 0) {
                startTime = currentTime
            }

            // For example, 1750 ms elapsed gives 350 ms into the cycle, so input is 0.5.
            val timeInMillis = (currentTime - startTime).coerceAtLeast(0L) % TIME_IN_MILLIS
            val input = timeInMillis.toFloat() / TIME_IN_MILLIS.toFloat()
            val interpolated = interpolator.getInterpolation(input)

            val radius = diameter / 2f

            val circleRadius = interpolated * radius
            // This stays 0 until interpolated passes 1/3, then reaches radius at 1, where the
            // stroke width is 0 and the ring vanishes before the next cycle.
            val arcRadius = ((1.5f * interpolated - 0.5f) * radius).coerceAtLeast(0f)

            paint.strokeWidth = circleRadius - arcRadius
            // Subtracting half the stroke puts the stroke's outer edge at circleRadius and its
            // inner edge at arcRadius.
            canvas.drawCircle(
                    width / 2f, height / 2f, circleRadius - paint.strokeWidth / 2, paint)

            // Requesting another frame from inside onDraw keeps the animation running for as long
            // as the view draws.
            invalidate()
        }
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps diameter at the limit (diameter 48 with a
     * limit of 30 gives 30), and any other mode uses diameter.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val width = when (widthMode) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.AT_MOST -> diameter.coerceAtMost(MeasureSpec.getSize(widthMeasureSpec))
            else -> diameter
        }
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val height = when (heightMode) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            MeasureSpec.AT_MOST -> diameter.coerceAtMost(MeasureSpec.getSize(heightMeasureSpec))
            else -> diameter
        }
        setMeasuredDimension(width, height)
    }

}
