/*
 * Draws an endlessly pulsing ring that grows from the center and then hollows out, repeating every
 * 700 ms. Each onDraw derives its frame from the time elapsed since the first frame after
 * attachment and calls invalidate() to request the next, so the animation keeps running while the
 * view is drawn. Measurement uses diameter unless the parent fixes a size or allows less.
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
import animation.EditModeInterpolator
import com.valralor.android.tv.R

class LoadingSpinner : View {
    private val paint: Paint

    var diameter: Int = 0

    private val interpolator: Interpolator = if (isInEditMode) {
        EditModeInterpolator()
    } else {
        AccelerateDecelerateInterpolator()
    }

    /**
     * -1 means no frame has been drawn since attachment; onDraw stores the first frame time here
     * and onDetachedFromWindow resets it so the cycle restarts from zero.
     */
    private var startTime = -1L

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs, 0) {

        @Suppress("DuplicatedCode")
        this.paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.watermelon)
        }

        diameter = resources.getDimensionPixelSize(R.dimen.loading_spinner_default_diameter)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        startTime = -1L
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (width <= 0 || height <= 0) {
            return
        }

        val time = SystemClock.elapsedRealtime()
        val startTime = this.startTime.takeIf { it >= 0 } ?: time.also { this.startTime = it }
        // A negative elapsed time is treated as 0, keeping the phase in [0, 1).
        val period = time.minus(startTime).takeIf { it >= 0 } ?: 0L

        val value = period.mod(MS_PER_CYCLE) / MS_PER_CYCLE.toFloat()
        val interpValue = interpolator.getInterpolation(value)

        // With diameter 40 and interpolated value 0.5: the outer edge is 10, proportion 0.25 gives
        // an inner edge of 5, so a stroke of 5 centered at radius 7.5 fills the band between 5 and
        // 10. The inner edge stays at 0 until the value passes 1/3, and at 1 both edges reach 20
        // so the stroke is 0.
        val outerStrokeWidth = interpValue * diameter / 2
        val proportion = interpValue * 1.5f - 0.5f
        val innerStrokeWidth = (if (proportion < 0) 0f else proportion) * diameter / 2

        paint.strokeWidth = outerStrokeWidth - innerStrokeWidth
        canvas.drawCircle(
            width / 2f,
            height / 2f,
            (outerStrokeWidth - paint.strokeWidth / 2),
            paint
        )

        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> diameter
            MeasureSpec.AT_MOST ->
                if (diameter <= MeasureSpec.getSize(widthMeasureSpec))
                    diameter
                else
                    MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            else -> diameter
        }
        val height = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> diameter
            MeasureSpec.AT_MOST ->
                if (diameter <= MeasureSpec.getSize(heightMeasureSpec))
                    diameter
                else
                    MeasureSpec.getSize(heightMeasureSpec)
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            else -> diameter
        }
        setMeasuredDimension(width, height)
    }

    companion object {
        private const val MS_PER_CYCLE = 700
        const val defaultState = 0
    }
}
