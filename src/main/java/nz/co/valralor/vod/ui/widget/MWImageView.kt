/*
 * Loads a remote image at the view's own size and draws a focus overlay when focused, optionally
 * forcing a width-to-height ratio during measurement. Setting imageUri subscribes to a stream of
 * sizes fed by onSizeChanged, so the actual Glide load waits for a known size and reruns whenever
 * the size changes. Each size rewrites the uri in one of three ways chosen by styled attributes:
 * cutting off a width query, filling crop placeholders, or asking sizedImageUrl for that size.
 * Constructor attributes also set the crop rectangle, minimum size, ratio and whether loads
 * cross-fade.
 */
package nz.co.valralor.vod.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.valralor.android.tv.R
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject
import nz.co.valralor.vod.compose.components.sizedImageUrl
import org.apache.commons.lang3.StringUtils

class MWImageView : com.welveza.android.widget.ImageView {
    /**
     * Crop rectangle and its unit scale, written into the uri as
     * crop=(x,y,w,h)&cropxunits&cropyunits, with defaults 0,0,100,100 out of 100 units each.
     */
    private var cropX: Int = 0
    private var cropY: Int = 0
    private var cropWidth: Int = 100
    private var cropHeight: Int = 100
    private var cropXUnits: Int = 100
    private var cropYUnits: Int = 100

    private var animate: Boolean = true

    /** The width divided by the height for this View.  */
    private var dimensionRatio = -1f
        set(value) {
            // A ratio of 0 or below turns the constraint off in onMeasure; only a real change
            // requests a new layout.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    private val minSize: Int
    private val stripWidthParam: Boolean
    private val cropEnabled: Boolean

    private val focusDrawable: Drawable

    private var subscription: Disposable? = null

    /**
     * A BehaviorSubject replays the latest size to each new subscriber, so setting imageUri after
     * layout loads at once, while setting it before layout waits for the first onSizeChanged.
     */
    private val sizeSubject = BehaviorSubject.create<Point>()

    var imageUri: String? = null
        set(value) {
            if (value != field) {
                // Disposing first stops size changes from reloading the old uri; the new value is
                // stored only at the end of the setter.
                subscription?.dispose()

                if (value != null) {
                    setImageResource(R.drawable.bg_image)

                    subscription = sizeSubject.subscribe(Consumer { size: Point ->
                        var uri: String = value

                        when {
                            // stripWidthParam wins over cropEnabled; the uri must contain "?width"
                            // or substring(0, -1) throws, and everything from that point on is
                            // dropped.
                            stripWidthParam -> {
                                uri = uri.substring(0, uri.indexOf("?width"))
                            }
                            cropEnabled -> {
                                val width = size.x

                                if (!StringUtils.isEmpty(uri)) {
                                    // With width 400, img?width=[width]&height=[height]&crop=auto
                                    // becomes
                                    // img?width=400&&crop=(0,0,100,100)&cropxunits=100&cropyunits=100
                                    // using the default crop values; with width 0 the width=[...]
                                    // parameter is removed instead.
                                    uri = (if (width > 0) uri.replace("\\[width\\]".toRegex(), width.toString())
                                    else uri.replace("width=\\[.+?\\]".toRegex(), ""))
                                        .replace("height=\\[.+?\\]".toRegex(), "")
                                        .replace(
                                            "crop=auto".toRegex(),
                                            "crop=(%d,%d,%d,%d)&cropxunits=%d&cropyunits=%d".format(
                                                cropX, cropY,
                                                cropWidth,
                                                cropHeight,
                                                cropXUnits,
                                                cropYUnits
                                            )
                                        )
                                }
                            }
                            else -> {
                                // Each dimension is raised to at least minSize before building the
                                // url, and a null result from sizedImageUrl throws.
                                uri = sizedImageUrl(
                                    uri,
                                    Math.max(minSize, size.x),
                                    Math.max(minSize, size.y)
                                )!!
                            }
                        }

                        var request = Glide.with(this@MWImageView)
                            .asDrawable()
                            .load(uri)
                            .apply(
                                RequestOptions()
                                    .centerCrop()
                            )
                            .apply(
                                RequestOptions()
                                    .transform(CenterCrop())
                            )

                        // The cross-fade lasts 300 ms and is left out when the animate attribute
                        // is false.
                        if (animate) {
                            request = request.transition(
                                DrawableTransitionOptions().transition(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())
                            )
                        }

                        request.into(
                            this@MWImageView
                        )
                    })
                } else {
                    // The subscription was already disposed above, so clearing here only cancels
                    // Glide and empties the view.
                    Glide.with(this).clear(this)
                    setImageDrawable(null)
                }

                field = value
            }
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MWImageView, defStyleAttr, 0)
        dimensionRatio = a.getFloat(R.styleable.MWImageView_strictDimensionRatio, -1f)
        stripWidthParam = a.getBoolean(R.styleable.MWImageView_stripWidthParam, false)
        animate = a.getBoolean(R.styleable.MWImageView_animate, true)

        minSize = a.getInteger(R.styleable.MWImageView_minSize, 0)
        cropEnabled = a.getBoolean(R.styleable.MWImageView_crop, false)

        cropX = a.getInteger(R.styleable.MWImageView_cropX, 0)
        cropY = a.getInteger(R.styleable.MWImageView_cropY, 0)
        cropWidth = a.getInteger(R.styleable.MWImageView_cropWidth, 100)
        cropHeight = a.getInteger(R.styleable.MWImageView_cropHeight, 100)
        cropXUnits = a.getInteger(R.styleable.MWImageView_cropXUnits, 100)
        cropYUnits = a.getInteger(R.styleable.MWImageView_cropYUnits, 100)

        a.recycle()

        // mutate() gives this view its own drawable state, so fixing it to focused does not change
        // other users of the same resource.
        focusDrawable = (
                ContextCompat.getDrawable(context, R.drawable.focus_navigatable)!!.mutate()
                    .apply {
                        setState(intArrayOf(android.R.attr.state_focused))
                    })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (isFocused) {
            focusDrawable.setBounds(0, 0, width, height)
            focusDrawable.draw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Size sources are tried in order: layout height, layout width, an exact width spec, then
        // an exact height spec; with none, normal measurement runs. For example ratio 1.5 with
        // layout height 200 measures 300 by 200, and an exact width of 320 with ratio 16/9 gives
        // height 180.
        if (dimensionRatio > 0) {
            val params = layoutParams
            var newHeight = params.height
            var newWidth: Int

            if (newHeight > 0) {
                // Use the params height.
                newWidth = Math.round(newHeight * dimensionRatio)
            } else {
                newWidth = params.width
                if (newWidth > 0) {
                    // Use the params width.
                    newHeight = Math.round(newWidth / dimensionRatio)
                } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                    // Use the exact width we've been given.
                    newWidth = MeasureSpec.getSize(widthMeasureSpec)
                    newHeight = Math.round(newWidth / dimensionRatio)
                } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                    // Use the exact height we've been given.
                    newHeight = MeasureSpec.getSize(heightMeasureSpec)
                    newWidth = Math.round(newHeight * dimensionRatio)
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                    return
                }
            }

            super.onMeasure(
                MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Pivots are centered so scale or rotation applied to this view happens about its middle;
        // the new size then triggers a reload through sizeSubject.
        pivotX = w / 2f
        pivotY = h / 2f

        val newSize = Point(w, h)

        sizeSubject.onNext(newSize)
    }
}
