/*
 * Draws a white stroked ring over a fixed play drawable, shrinking the ring to an arc as progress
 * approaches maxProgress. Changing either progress value redraws the view, and a full circle is
 * drawn until both values are positive.
 */
package nz.co.valralor.vod.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.valralor.android.tv.R

class CountDownView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    @JvmField val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val bounds: RectF = RectF()

    /**
     * The setters skip invalidate() when the value is unchanged, so repeated updates with the same
     * number cause no redraw.
     */
    var maxProgress: Int = 0
        set(value) {
            if (value != field) {
                field = value
                invalidate()
            }
        }

    var progress: Int = 0
        set(value) {
            if (value != field) {
                field = value
                invalidate()
            }
        }

    init {
        setImageResource(R.drawable.focus_navigatable_up_next_play)

        with(paint) {
            color = Color.WHITE
            // 3 dp converted to pixels through the display density, which also sets how far onDraw
            // insets the bounds.
            strokeWidth = 3f * resources.displayMetrics.density
            style = Paint.Style.STROKE
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        with(bounds) {
            set(
                paint.strokeWidth / 2f,
                paint.strokeWidth / 2f,
                this@CountDownView.width.toFloat() - paint.strokeWidth,
                this@CountDownView.height.toFloat() - paint.strokeWidth
            )
        }

        // Angles use integer division and Android's clockwise-from-3-o'clock convention: with
        // progress 25 and maxProgress 100 the used share is 90 degrees, so the arc starts at 360
        // and sweeps 270 degrees.
        if (maxProgress > 0 && progress > 0) {
            // The remaining arc ends at the top of the circle.
            canvas.drawArc(
                bounds, (progress * 360 / maxProgress + 270).toFloat(),
                (360 - progress * 360 / maxProgress).toFloat(),
                false, paint
            )
        } else {
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width()/2f, paint)
        }
    }
}
