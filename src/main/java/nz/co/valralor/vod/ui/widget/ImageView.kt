/*
 * Loads a remote image into the view through Glide at a size taken from its layout parameters or
 * measurement, center-cropped with a 300 ms cross-fade. The last requested uri and size are
 * remembered so a repeat call with the same pair does nothing, and a null uri clears the request
 * and shows a dark grey background instead.
 */
package nz.co.valralor.vod.ui.widget

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.valralor.android.tv.R
import nz.co.valralor.vod.compose.components.sizedImageUrl

/**
 * An ImageView that loads an image from a URI at a given size.
 */
class ImageView(context: Context, attrs: AttributeSet?) :
    com.welveza.android.widget.ImageView(context, attrs) {

    private var imageUri: String? = null

    /**
     * Returns the size set in the view's layout parameters, or else its measured size.
     *
     * Returns null if there are no layout parameters or neither size is set.
     */
    private val layoutSize: Point?
        get() {
            val params = layoutParams

            if (params == null) {
                return null
            }

            // Layout params win over measurement, and only one dimension needs to be positive, so
            // a width of 300 with WRAP_CONTENT height yields Point(300, -2).
            return when {
                params.width > 0 || params.height > 0 -> Point(params.width, params.height)
                measuredWidth > 0 || measuredHeight > 0 -> Point(measuredWidth, measuredHeight)
                else -> null
            }
        }

    private var imageSize: Point? = null

    fun loadImage(uri: String?, size: Point? = layoutSize) {
        // A null imageSize never matches, so a call made before any size was stored always loads.
        if (imageUri == uri && imageSize != null && imageSize == size) {
            return
        }

        imageUri = uri
        imageSize = size
        if (uri != null) {
            // A non-null uri needs a non-null size with at least one positive dimension; otherwise
            // the !! or the require throws.
            require(size!!.x > 0 || size.y > 0) { "Only one dimension of size can be 0 or negative" }

            val url = sizedImageUrl(uri, size.x, size.y)
            val transition = DrawableTransitionOptions()
            transition.transition(DrawableCrossFadeFactory.Builder(300).build())
            Glide.with(context)
                .asDrawable()
                .load(url)
                .apply(
                    RequestOptions()
                        .centerCrop()
                )
                .apply(
                    RequestOptions()
                        .transform(CenterCrop())
                )
                .transition(transition)
                .into(this)

        } else {
            Glide.with(this).clear(this)
            setImageDrawable(null)
            setBackgroundResource(R.color.dark_grey)
        }
    }
}
